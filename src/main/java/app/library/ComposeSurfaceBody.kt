/*
 * Captures every argument of one SongList call, so invoking this object with a composer repeats
 * that call. The stored arguments are the song list, header, selected id, the selected and
 * expanded sets, seven per-song callbacks, the item key and the item content. The incoming changed
 * argument is ignored, and both stored bit fields pass through P.d_2.c0 first.
 */
package app.library

import androidx.compose.ui.Modifier
import app.music.screen.SongList
import lyrics.Song

class ComposeSurfaceBody(
    val items: List<Song>,
    val header: w.z_2,
    val selectedId: Long?,
    val selected: Set<Long>,
    val expanded: Set<Long>,
    val onSelect: (Any?) -> Unit,
    val onToggle: (Any?) -> Unit,
    val onDelete: (Any?) -> Unit,
    val onEdit: (Any?) -> Unit,
    val onMove: (Any?) -> Unit,
    val onFocus: (Any?) -> Unit,
    val onLoad: (Any?) -> Unit,
    val itemKey: n4.h_2,
    val itemContent: (Any?, Any?) -> Any?,
    val state: Modifier,
    val enabled: Boolean,
    val changedBits: Int,
    val changedBits2: Int,
) : (P.q_2, Int) -> Unit {
    override fun invoke(composer: P.q_2, changed: Int) {
        // Only the first bit field gets its lowest bit forced on, so 6 becomes 7; the second field
        // is converted as it stands.
        val updatedFlags = P.d_2.c0(changedBits or 1)
        val updatedFlags2 = P.d_2.c0(changedBits2)
        SongList(
            items,
            header,
            selectedId,
            selected,
            expanded,
            onSelect,
            onToggle,
            onDelete,
            onEdit,
            onMove,
            onFocus,
            onLoad,
            itemKey,
            itemContent,
            state,
            enabled,
            composer,
            updatedFlags,
            updatedFlags2,
        )
    }
}
