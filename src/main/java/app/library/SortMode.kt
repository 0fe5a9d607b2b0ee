package app.library

/** The song list's order (the recent tab keeps play order). */
enum class SortMode(val label: String) {
    TITLE_ASC("标题 A-Z"),
    TITLE_DESC("标题 Z-A"),
    ARTIST_ASC("艺术家 A-Z"),
    ARTIST_DESC("艺术家 Z-A"),
}
