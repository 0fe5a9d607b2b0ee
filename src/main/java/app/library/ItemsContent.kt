/*
 * Renders one row of a lazy song list. It looks up the song at the given index and derives its
 * selected, checked and expanded states from the stored id and sets. It then calls SongItem with
 * song-bound wrappers around each callback, and follows that with a call to M.z0_2.f using a color
 * from i0.t_2.b at 0.4. First, the changed bits are combined with two composer checks, and the
 * body is skipped through composer.U when the resulting mask matches.
 */
package app.library

import androidx.compose.foundation.lazy.LazyItemScope
import app.bindings.SongBinding
import M.*
import P.*
import app.music.screen.SongItem
import app.songs.SongAction
import lyrics.Song

class ItemsContent(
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
) : (LazyItemScope, Int, P.q_2, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: P.q_2,
        changed: Int,
    ) {
        var flags = changed
        // When neither bit of mask 6 is set in changed, the scope adds 4 if composer.g returns
        // true and 2 otherwise.
        if ((changed and 6) == 0) {
            flags = (if (composer.g(scope)) 4 else 2) or changed
        }
        // The index works the same way under mask 0x30, adding 32 or 16.
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.e(index)) 32 else 16)
        }
        // nothing relevant changed: skip recomposing this item
        if ((flags and 0x93) == 146 && composer.F()) {
            // Skipping needs flags and 0x93 to equal 146, with bits 2, 16 and 128 set and bit 1
            // clear. With changed 0 the flags reach at most 36, so such a call always renders.
            composer.U()
        } else {
            // The index is used directly, so it must lie below items.size.
            val song = items[index]
            composer.Z(-149510263)
            val selectedFlag = song.id == selectedId
            // Each SongAction pairs one callback with this song and a distinct kind from 3 to 9.
            // The trailing lambda forwards the song id and the deleteFile Boolean to itemContent.
            SongItem(
                song,
                selectedFlag,
                selected.contains(song.id),
                expanded.contains(song.id),
                SongAction(onSelect, song, 3),
                SongAction(onToggle, song, 4),
                SongAction(onDelete, song, 5),
                SongAction(onEdit, song, 6),
                SongAction(onMove, song, 7),
                SongAction(onFocus, song, 8),
                SongAction(onLoad, song, 9),
                SongBinding(itemKey, song, 2),
                { deleteFile: Boolean -> itemContent(song.id, deleteFile) },
                null,
                enabled,
                composer,
                8,
                0,
            )
            M.z0_2.f(
                null,
                0.0f,
                i0.t_2.b(0.4f, (composer.l(M.u0_2.a) as M.s0_2).B),
                composer,
                0,
                3,
            )
            composer.r(false)
        }
    }
}
