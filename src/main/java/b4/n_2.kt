package b4

/** kotlin.collections' lastIndex under its obfuscated name. */
object n_2 {
    @JvmStatic
    fun R(list: List<*>): Int = list.lastIndex
}
