package a4

/** kotlin.Unit under its obfuscated name: a is its instance. */
object q_2 {
    @JvmField
    val a: Unit = Unit
}
