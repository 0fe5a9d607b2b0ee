/*
 * Represents a font weight limited to 1 through 1000. Weights are compared, equated and hashed by
 * that number alone, and named constants cover common weights.
 */
package ui.font

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // For example, 0 or 1001 throws, while 1 and 1000 pass.
        if (1 > weight || weight >= 1001) {
            val message = StringBuilder()
            val prefix = "Font weight can be in range [1, 1000]. Current value: "
            message.append(prefix)
            message.append(weight)
            throw IllegalArgumentException(message.toString().toString())
        }
    }

    override operator fun compareTo(other: FontWeight): Int {
        // Example: weight 700 against 400 returns 1, so Bold sorts after Normal.
        return if (weight > other.weight) 1 else if (weight < other.weight) -1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is FontWeight) {
            return false
        } else {
            val otherWeight = other.weight
            return weight == otherWeight
        }
    }

    override fun hashCode(): Int {
        // Equal weights give equal hashes, which matches equals.
        return weight
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val prefix = "FontWeight(weight="
        builder.append(prefix)
        builder.append(weight)
        builder.append(')')
        return builder.toString()
    }

    companion object {
        val Bold = FontWeight(700)
        val Light = FontWeight(300)
        val Medium = FontWeight(500)
        val Normal = FontWeight(400)
        val W600 = FontWeight(600)
        /**
         * SemiBold is the same instance as W600, so the two are identical under ===.
         */
        val SemiBold: FontWeight = W600

        init {
            // The weights 100 to 900 in order; the list is not kept
            listOf(
                FontWeight(100), FontWeight(200), Light, Normal, Medium,
                SemiBold, Bold, FontWeight(800), FontWeight(900)
            )
        }
    }
}
