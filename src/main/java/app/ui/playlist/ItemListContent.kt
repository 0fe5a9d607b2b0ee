/*
 * Holds an item list's inputs and, when called with a composer, calls AboutPageKt.ItemList with
 * them. Mode 0 and every other mode make the same call, and the changed argument is not read.
 */
package app.ui.playlist

import app.ui.search.AboutPageKt

class ItemListContent(
    val items: List<Any?>,
    val callback: (Any?) -> Unit,
    val modifier: b0.q_2,
    val flags: Int,
    val mode: Int
) : Function2<P.q_2, Int, Unit> {

    override fun invoke(composer: P.q_2, changed: Int) {
        when (mode) {
            0 -> {
                // The flags go out with their lowest bit forced on, so 4 becomes 5.
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.ItemList(
                    items,
                    callback,
                    modifier,
                    composer,
                    updatedFlags
                )
            }

            else -> {
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.ItemList(
                    items,
                    callback,
                    modifier,
                    composer,
                    updatedFlags
                )
            }
        }
    }
}
