package h0

/** Offset under its obfuscated name: a boxed packed offset (x in the high 32 bits, y in the low). */
class c_2(@JvmField val a: Long) {
    companion object {
        /** x */
        @JvmStatic
        fun d(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

        /** y */
        @JvmStatic
        fun e(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())

        /** plus */
        @JvmStatic
        fun h(first: Long, second: Long): Long = W.c_2.f(d(first) + d(second), e(first) + e(second))
    }
}
