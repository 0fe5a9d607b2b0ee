/*
 * Failed resolve result holding only a message, printed by toString as Error.
 */
package app.onlinesource

data class ErrorResult(val errorMessage: String) : ResolveResult() {
    override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
