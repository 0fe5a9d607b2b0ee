package n4

/** Kotlin's Function4 under its obfuscated name (the four-argument lambdas implement it). */
interface g_2 : Function4<Any?, Any?, Any?, Any?, Any>
