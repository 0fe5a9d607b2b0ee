package u4

/** kotlin.sequences' generateSequence(seed, next) under its obfuscated name. */
object k_2 {
    @JvmStatic
    fun <T : Any> V(seed: T?, next: (T) -> T?): Sequence<T> = generateSequence(seed, next)
}
