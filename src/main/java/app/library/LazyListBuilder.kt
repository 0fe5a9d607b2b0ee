/*
 * Fills a LazyListScope with one entry per song. It passes the list size, two ItemKeyProvider
 * instances built over the same songs with kinds 19 and 20, and an ItemsContent row renderer
 * wrapped by X.a_2. All selection state and callbacks go to ItemsContent untouched, so every row
 * sees the values captured when this builder was created.
 */
package app.library

import androidx.compose.foundation.lazy.LazyListScope
import app.playback.ui.ItemKeyProvider
import lyrics.Song

class LazyListBuilder(
    val items: List<Song>,
    val selectedId: Long?,
    val selected: Set<Long>,
    val expanded: Set<Long>,
    val enabled: Boolean,
    val onSelect: (Any?) -> Unit,
    val onToggle: (Any?) -> Unit,
    val onDelete: (Any?) -> Unit,
    val onEdit: (Any?) -> Unit,
    val onMove: (Any?) -> Unit,
    val onFocus: (Any?) -> Unit,
    val onLoad: (Any?) -> Unit,
    val itemKey: n4.h_2,
    val itemContent: (Any?, Any?) -> Any?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count comes from the same list that ItemsContent indexes, so each index the scope
        // hands a row stays in range.
        val itemCount = items.size
        val keyProvider =
            ItemKeyProvider(
                19,
                items,
            )
        val contentProvider =
            ItemKeyProvider(
                20,
                items,
            )
        val content =
            ItemsContent(
                items,
                selectedId,
                selected,
                expanded,
                enabled,
                onSelect,
                onToggle,
                onDelete,
                onEdit,
                onMove,
                onFocus,
                onLoad,
                itemKey,
                itemContent,
            )
        // The arguments follow LazyListScope.items(count, key, contentType, itemContent), so the
        // kind 20 provider fills the content type slot.
        scope.items(
            itemCount,
            keyProvider,
            contentProvider,
            X.a_2(-632812321, content, true),
        )
    }
}
