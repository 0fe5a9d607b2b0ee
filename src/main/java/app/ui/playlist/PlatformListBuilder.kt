/*
 * Fills a grid or list scope, chosen by mode, with one card per item plus fixed extra entries.
 * Mode 0 treats the scope as a grid and appends a footer after the items. Mode 1 treats it as a
 * list and appends a footer. Any other mode adds two header rows before the items and no footer.
 * Each mode wraps the items in PlaylistCardContent with its own number and builds ItemKeyProvider
 * instances from them.
 */
package app.ui.playlist

import app.focus.FunctionRefAdapter
import app.playback.ui.ItemKeyProvider
import app.player.PlayerStyles

class PlatformListBuilder(
    val items: List<Any?>,
    val callback: (Any?) -> Unit,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the scope is of another type, and the list
                // casts below behave the same way.
                val gridScope = scope as x.g_2
                val itemCount = items.size
                val keyProvider = ItemKeyProvider(10, items)
                val contentTypeProvider = ItemKeyProvider(11, items)
                val itemCard = PlaylistCardContent(items, callback, 3)
                val itemContent = X.a_2(699646206, itemCard, true)
                val interval = x.e_2(
                    keyProvider,
                    x.f_2.n,
                    contentTypeProvider,
                    itemContent
                )
                // gridScope.b.a registers the item count together with the interval built above.
                gridScope.b.a(itemCount, interval)
                x.g_2.L(gridScope, ListCollectTask.gridFooterItem)
            }

            1 -> {
                val listScope = scope as w.j_2
                val itemCount = items.size
                val keyProvider = ItemKeyProvider(15, items)
                val contentTypeProvider = ItemKeyProvider(16, items)
                // The callback must be a SongClickHandler here and a FunctionRefAdapter in the
                // last branch, or the cast throws.
                val itemCard = PlaylistCardContent(items, callback as SongClickHandler, 6)
                listScope.M(
                    itemCount,
                    keyProvider,
                    contentTypeProvider,
                    X.a_2(-1091073711, itemCard, true)
                )
                w.j_2.L(listScope, null, ListCollectTask.listFooterItem, 3)
            }

            else -> {
                val listScope = scope as w.j_2
                w.j_2.L(listScope, "header_title", PlayerStyles.headerTitle, 2)
                w.j_2.L(listScope, "header_subtitle", PlayerStyles.headerSubtitle, 2)
                val itemCount = items.size
                val keyProvider = ItemKeyProvider(21, items)
                val contentTypeProvider = ItemKeyProvider(22, items)
                val itemCard = PlaylistCardContent(items, callback as FunctionRefAdapter, 7)
                listScope.M(
                    itemCount,
                    keyProvider,
                    contentTypeProvider,
                    X.a_2(-632812321, itemCard, true)
                )
            }
        }
    }
}
