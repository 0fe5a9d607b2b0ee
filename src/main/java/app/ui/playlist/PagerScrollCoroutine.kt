/*
 * Animates a pager to the page at the given tab's ordinal.
 */
package app.ui.playlist

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerTo(
    pagerState: PagerState,
    targetPage: ExploreTab
) {
    pagerState.animateScrollToPage(
        targetPage.ordinal
    )
}
