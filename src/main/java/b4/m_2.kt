package b4

/** kotlin.collections' first() and minus() under their obfuscated names. */
object m_2 {
    @JvmStatic
    fun f0(list: List<*>): Any? = list.first()

    @JvmStatic
    fun p0(list: List<Any?>, element: Any?): List<Any?> = list - element
}
