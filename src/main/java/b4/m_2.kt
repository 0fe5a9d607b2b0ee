package b4

/** kotlin.collections' first() under its obfuscated name. */
object m_2 {
    @JvmStatic
    fun f0(list: List<*>): Any? = list.first()
}
