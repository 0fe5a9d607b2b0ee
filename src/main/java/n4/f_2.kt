package n4

/** Kotlin's Function3 under its obfuscated name (the three-argument lambdas implement it). */
interface f_2 : Function3<Any?, Any?, Any?, Any>
