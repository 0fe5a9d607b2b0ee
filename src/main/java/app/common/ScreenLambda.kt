package app.common

/** The size callback of ScreenContentLambda's magnifier bodies 2 and 3 (Compose-internal; nothing of the app reaches it). */
class ScreenLambda(val owner: Any?, val size: Any?, val kind: Int) : () -> Unit {
    override fun invoke() = throw UnsupportedOperationException("Compose's magnifier callback")
}
