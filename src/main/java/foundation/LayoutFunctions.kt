package foundation

import androidx.compose.ui.Modifier

// Compose foundation's LazyLayout and its modifiers as CommonUtils.lazyList calls them; not reached.
object LayoutFunctions {
    fun lazyLayout(vararg args: Any?): Unit = throw UnsupportedOperationException()
    fun lazyLayoutSemantics(vararg args: Any?): Modifier = throw UnsupportedOperationException()
    fun listSemantics(vararg args: Any?): Modifier = throw UnsupportedOperationException()
    fun scrollable(vararg args: Any?): Modifier = throw UnsupportedOperationException()
}
