package I4

/** OkHttp's internal Util functions under their obfuscated name. */
object b_2 {
    /** toNonNegativeInt(default): the number clamped to 0..Int.MAX_VALUE, or default when not a number */
    @JvmStatic
    fun y(value: String?, defaultValue: Int): Int {
        try {
            val parsed = value?.toLong() ?: return defaultValue
            return when {
                parsed > Int.MAX_VALUE -> Int.MAX_VALUE
                parsed < 0 -> 0
                else -> parsed.toInt()
            }
        } catch (_: NumberFormatException) {
            return defaultValue
        }
    }

    /** checkOffsetAndCount */
    @JvmStatic
    fun c(arrayLength: Int, offset: Int, count: Int) {
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException()
        }
    }
}
