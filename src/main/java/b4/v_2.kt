package b4

/** kotlin.collections' EmptyList under its obfuscated name. */
object v_2 {
    @JvmField
    val m: List<Nothing> = emptyList()
}
