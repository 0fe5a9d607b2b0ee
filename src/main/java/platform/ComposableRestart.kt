package platform

import androidx.compose.runtime.Composer

// A merged Compose restart lambda as CommonUtils.canvas makes it (kind 17: Canvas's); not reached.
class ComposableRestart(vararg val parts: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = throw UnsupportedOperationException()
}
