/*
 * Animates the pager to the selected tab's page, only when the pager is not already on it.
 */
package app.ui.playlist

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

suspend fun syncPagerToTab(
    pagerState: PagerState,
    uiState: State<ExploreUiState>
) {

    if (pagerState.currentPage != uiState.value.selectedTab.ordinal) {
        pagerState.animateScrollToPage(
            uiState.value.selectedTab.ordinal
        )
    }
}
