package v4

/** kotlin.text's StringsKt functions under their obfuscated name. */
object i_2 {
    /** contains(char) */
    @JvmStatic
    fun h0(s: CharSequence, c: Char): Boolean = s.contains(c)

    /** trim() */
    @JvmStatic
    fun L0(s: CharSequence): CharSequence = s.trim()

    /** indexOf(char, startIndex, ignoreCase), the length when absent (the callers take it as the end) */
    @JvmStatic
    fun n0(s: CharSequence, c: Char, startIndex: Int, ignoreCase: Boolean, default: Int): Int =
        s.indexOf(c, startIndex, ignoreCase).let { if (it == -1) s.length else it }
}
