/*
 * Renders one lazy-list row chosen by kind, casting the untyped item list and the two untyped
 * parameters to what that kind expects. The list builder calls invoke with the item scope and
 * index. invoke looks the item up in items and emits a numbered song row, a category filter chip
 * or a library group card. A wrong kind, or an item or parameter of another type, fails with a
 * ClassCastException at the cast.
 */
package app.ui.playlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.library.LibraryGroup
import app.library.LibrarySection
import lyrics.Song
import app.player.PlayerViewModel
import app.ui.search.drawListItem
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory

class ListItemsContent(
    private val items: List<Any>,
    private val p1: Any,
    private val p2: Any,
    private val kind: Int
) {

    @Composable
    operator fun invoke(
        content: LazyItemScope,
        index: Int
    ) {
        // kind 0: songs, with p1 as the view model and p2 as the player. kind 1: categories, with
        // p1 as the selected id and p2 as the callback taking the tapped category's id. Any other
        // kind: library groups, with p1 as the section.
        when (kind) {
            0 -> {
                val song = items[index] as Song

                // Rows are numbered from 1
                drawListItem(
                    index + 1,
                    song,
                    {
                        (p1 as OnlineMusicViewModel).playSong(
                            song,
                            p2 as PlayerViewModel
                        )
                    },
                    null
                )
            }
            1 -> {
                val category = items[index] as OnlinePlaylistCategory

                // The chip is selected only when the category id equals p1, so a null p1, or a p1
                // of another type, leaves every chip unselected.
                val c1 = category.id == p1
                // The click lambda is keyed on p2 and the category, so it is rebuilt only when
                // either changes. The cast of p2 to (String) -> Unit runs at tap time, not during
                // composition.
                val c2 = remember(p2, category) {
                    {
                        @Suppress("UNCHECKED_CAST")
                        val lambda = p2 as (String) -> Unit

                        lambda(category.id)
                    }
                }

                FilterChip(
                    selected = c1,
                    onClick = c2,
                    label = {
                        Text(category.name)
                    },
                    shape = RoundedCornerShape(14)
                )
            }
            else -> {
                val group = items[index] as LibraryGroup

                GroupCard(
                    p1 as LibrarySection,
                    group,
                    {
                        // For groups, p2 must be the (LibraryGroup) -> Unit callback. The cast
                        // runs only when the card is clicked.
                        @Suppress("UNCHECKED_CAST")
                        val lambda = p2 as (LibraryGroup) -> Unit

                        lambda(group)
                    },
                    null
                )
            }
        }
    }
}
