package n4

/** Kotlin's Function2 under its obfuscated name (the two-argument lambdas implement it). */
interface e_2 : Function2<Any?, Any?, Any>
