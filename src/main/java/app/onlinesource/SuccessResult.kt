/*
 * Successful resolve result that pairs a message with its CustomSource. Equality and hashing both
 * use the two fields, so equal results also hash alike.
 */
package app.onlinesource

import lyrics.CustomSource

class SuccessResult(
        val message: String,
        val source: CustomSource
    ) : ResolveResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        return source == other.source && message == other.message
    }

    /**
     * Combines source and message with the multiplier 31, using the same two fields that equals
     * compares.
     */
    override fun hashCode(): Int = source.hashCode() * 31 + message.hashCode()

    override fun toString(): String = "Success(source=$source, message=$message)"
}
