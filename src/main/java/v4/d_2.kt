package v4

/** kotlin.text.MatchResult under its obfuscated name: a() groupValues, b() range, c() next. */
interface d_2 {
    fun a(): List<String>

    fun b(): IntRange

    fun c(): d_2?
}
