package x4

/** A receiver of a failure (a continuation resumed with an exception). */
fun interface c0_2 {
    fun c(throwable: Throwable)
}
