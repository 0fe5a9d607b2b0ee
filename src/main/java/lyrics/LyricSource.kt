package lyrics

/** Where a song's lyrics came from. */
enum class LyricSource { UNKNOWN, LOCAL_FILE, ROOM_CACHE, LRCLIB, NETEASE, QQ_MUSIC, CUSTOM_SOURCE }
