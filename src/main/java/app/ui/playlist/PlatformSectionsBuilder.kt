/*
 * Adds a list scope's entries in a fixed order. A header comes first when enabled is false. When
 * items exist, a recommendation header, item cards and a footer follow. When sections exist, a
 * section header and section cards follow. A bottom entry is always added last. With enabled true
 * and both lists empty, only the bottom entry is added.
 */
package app.ui.playlist

import app.focus.FunctionRefAdapter
import app.playback.ui.ItemKeyProvider
import app.playback.ui.RecommendationContent

class PlatformSectionsBuilder(
    val enabled: Boolean,
    val items: List<Any?>,
    val sections: List<Any?>,
    val headerContent: () -> Unit,
    val footerContent: () -> Unit,
    val itemContent: SongClickHandler,
    val emptyContent: () -> Unit,
    val secondaryItemContent: FunctionRefAdapter
) : Function1<w.j_2, Unit> {

    override fun invoke(scope: w.j_2) {

        if (!enabled) {
            val header = SectionHeaderContent(headerContent, 4)
            w.j_2.L(
                scope,
                null,
                X.a_2(2059510176, header, true),
                3
            )
        }

        if (!items.isEmpty()) {
            val sectionHeader = RecommendationContent(enabled, footerContent)
            w.j_2.L(
                scope,
                null,
                X.a_2(-324766441, sectionHeader, true),
                3
            )
            // At most the first 8 items are shown
            val topItems =
                b4.m_2.v0(items, 8)
            // The count, keys and content types all come from topItems rather than items, so they
            // agree with what scope.M receives.
            val itemCount = topItems.size
            val keyProvider = ItemKeyProvider(13, topItems)
            val contentTypeProvider = ItemKeyProvider(14, topItems)
            val itemCard = PlaylistCardContent(topItems, itemContent, 5)
            scope.M(
                itemCount,
                keyProvider,
                contentTypeProvider,
                X.a_2(-1091073711, itemCard, true)
            )
            w.j_2.L(scope, null, ListCollectTask.sectionFooterItem, 3)
        }

        if (!sections.isEmpty()) {
            val header = SectionHeaderContent(emptyContent, 5)
            w.j_2.L(
                scope,
                null,
                X.a_2(941304344, header, true),
                3
            )
            // The section cards use b4.m_2.d0 of b4.m_2.v0(sections, 6) rather than sections
            // itself, and the count is taken from that result.
            val sectionItems =
                b4.m_2.d0(
                    b4.m_2.v0(
                        sections,
                        6
                    )
                )
            val itemCount = sectionItems.size
            val contentTypeProvider = ItemKeyProvider(12, sectionItems)
            val itemCard = PlaylistCardContent(sectionItems, secondaryItemContent, 4)
            // Section cards pass null where the item cards pass a key provider, and they use
            // content type provider 12.
            scope.M(
                itemCount,
                null,
                contentTypeProvider,
                X.a_2(-632812321, itemCard, true)
            )
        }

        w.j_2.L(scope, null, ListCollectTask.bottomItem, 3)
    }
}
