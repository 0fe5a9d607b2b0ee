package app.library

/** The library's tabs: every song, the favourites and the play history (most recent first). */
enum class LibrarySection(val label: String) {
    ALL("全部"),
    FAVORITES("收藏"),
    RECENT("最近播放"),
}
