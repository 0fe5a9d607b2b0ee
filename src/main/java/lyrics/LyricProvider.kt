package lyrics

/** The online services lyrics are searched on, in their default order. */
enum class LyricProvider { LRCLIB, NETEASE_NATIVE, QQ_NATIVE }
