package app.ui.playlist

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Lazy row content (merged lambdas, [kind] selects which). Kind 9, the playlist square's category
 * chips: one ListItemsContent chip per category, [selected] the chosen id, [onSelect] given the
 * tapped category's id.
 */
class SwitchLambda(
    private val items: List<Any?>,
    private val selected: String,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val chip = ListItemsContent(items as List<Any>, selected, onSelect, 1)
        scope.items(items.size) { chip(this, it) }
    }
}
