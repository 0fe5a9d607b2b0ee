package app.library

/** The song list's order as FilterEmitter sorts it: title; artist, then album; album, then title; newest first (the recent tab keeps play order). */
enum class SortMode(val label: String) {
    TITLE_ASC("标题"),
    TITLE_DESC("艺术家"),
    ARTIST_ASC("专辑"),
    ARTIST_DESC("最近添加"),
}
