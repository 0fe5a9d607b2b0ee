package app.ui.playlist

/**
 * The explore pager's tabs, in page order (PagerPageContent maps a page to a tab by ordinal):
 * RECOMMEND draws daily songs and recommended playlists, DISCOVER the toplists, playlist square,
 * categories and artists. index is the tab's position as EnumValueGetter reports it.
 */
enum class ExploreTab(val index: Int) {
    RECOMMEND(0),
    DISCOVER(1),
}
