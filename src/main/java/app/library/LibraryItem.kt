package app.library

/** Which songs the library search shows: all, only local files or only online songs. */
enum class LibraryItem(val label: String) {
    ALL("全部"),
    LOCAL("本地"),
    ONLINE("在线"),
}
