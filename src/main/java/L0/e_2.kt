package L0

/** An index iterator's base under its obfuscated name: next/previous and their two-step forms. */
abstract class e_2 {
    abstract fun B(index: Int): Int
    abstract fun D(index: Int): Int
    abstract fun b(index: Int): Int
    abstract fun f(index: Int): Int
}
