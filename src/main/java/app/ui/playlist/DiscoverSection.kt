package app.ui.playlist

/** The explore section shown in full after its "more" action (set through StateActionLambda). */
enum class DiscoverSection {
    TOPLISTS,
    PLAYLIST_SQUARE,
    ARTISTS,
    DAILY_SONGS,
    RECOMMEND_PLAYLISTS,
}
