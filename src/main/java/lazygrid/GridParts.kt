package lazygrid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Compose foundation's LazyGridScopeImpl internals (its MutableIntervalList, LazyGridInterval, DefaultSpan)
// as MultiActionLambda's branch 19 fills them. Compose keeps them internal and branch 19 is joined
// to no screen, so nothing of the app reaches them.

/** LazyGridInterval: key, span, content type and item content of a run of items. */
class GridInterval(
    val key: ((Int) -> Any)?,
    val span: LazyGridItemSpanScope.(Int) -> GridItemSpan,
    val type: (Int) -> Any?,
    val item: Any,
)

/** LazyGridScopeImpl's DefaultSpan. */
object GridSpans {
    val DEFAULT: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(1) }
}

/** LazyGridScopeImpl: its intervals and item(). */
interface GridScope {
    val intervals: Intervals
    fun item(content: Any)

    companion object {
        fun item(scope: GridScope, content: Any) = scope.item(content)
    }
}

/** LazyGridScopeImpl's MutableIntervalList: adds a run of [size] items. */
interface Intervals {
    fun addInterval(size: Int, value: GridInterval)
}
