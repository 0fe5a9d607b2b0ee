package L0

/** An index iterator's interface under its obfuscated name: next/previous and their two-step forms. */
interface e_2 {
    fun B(index: Int): Int
    fun D(index: Int): Int
    fun b(index: Int): Int
    fun f(index: Int): Int
}
