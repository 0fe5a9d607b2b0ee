package app.selection

// Compose foundation's magnifier internals as ScreenContentLambda's bodies 2 and 3 name them (the
// selection state and the size callback); Compose keeps them internal and nothing of the app
// reaches them.

/** The selection state a magnifier follows. */
interface ScreenState

/** The positioning callback that writes the magnifier's size. */
class MagnifierSizeLambda(val density: Any?, val size: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = throw UnsupportedOperationException("Compose's magnifier size callback")
}
