package P2

/** Holds the cached database wrapper in a. */
class c_2 {
    @JvmField
    var a: b_2? = null
}
