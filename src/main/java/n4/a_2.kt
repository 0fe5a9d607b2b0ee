package n4

/** Kotlin's Function0 under its obfuscated name (the no-argument lambdas implement it). */
interface a_2 : Function0<Any>
