package v4

/** kotlin.text's equals under its obfuscated name. */
object q_2 {
    /** equals(other, ignoreCase = true) */
    @JvmStatic
    fun X(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}
