package app.onlinesource

import lyrics.Song

/** B站在线音频搜索 */
internal suspend fun searchBilibili(source: MusicSources, q: String): List<Song> = runCatching {
    // Any failure gives an empty list instead of an exception.
    source.providerManager.bilibili.search(q)
}.getOrElse { emptyList() }
