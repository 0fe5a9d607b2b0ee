package app.ui.playlist

import androidx.compose.runtime.MutableState

/**
 * The explore pages' "more" actions: variant 2 to 6 show the toplists, playlist square, artists,
 * daily songs or recommended playlists in full (the DiscoverSection variants of
 * app.artwork.StateActionLambda); any other variant clears the shown section.
 */
class StateActionLambda(
    val state: MutableState<DiscoverSection?>,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = when (variant) {
            2 -> DiscoverSection.TOPLISTS
            3 -> DiscoverSection.PLAYLIST_SQUARE
            4 -> DiscoverSection.ARTISTS
            5 -> DiscoverSection.DAILY_SONGS
            6 -> DiscoverSection.RECOMMEND_PLAYLISTS
            else -> null
        }
    }
}
