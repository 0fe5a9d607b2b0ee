package H0

/** A pointer change under its obfuscated name: e() gives its position holder, whose c() is the packed position. */
interface n_2 {
    fun e(): n_2
    fun c(): Long
}
