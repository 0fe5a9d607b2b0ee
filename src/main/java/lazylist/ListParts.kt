package lazylist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Compose foundation's LazyList internals as CommonUtils.lazyList uses them; not reached.
interface ListState {
    val remeasurementModifier: Modifier
    val awaitModifier: Modifier
    val listInfo: Any?
    val bounds: Animator
    val interactionSource: Any?
    val prefetchState: Any?

    interface Animator { val modifier: Modifier }
}

interface ListConfig

class ListMeasurer(vararg val parts: Any?)

class SemanticState(val state: ListState)

class ListScrollHandler(val state: ListState)

class ListRestart(vararg val parts: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = throw UnsupportedOperationException()
}
