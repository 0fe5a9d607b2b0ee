package app.onlinesource

import lyrics.Song
import kotlin.coroutines.cancellation.CancellationException

/** B站在线音频搜索 */
internal suspend fun searchBilibili(source: MusicSources, q: String): List<Song> = runCatching {
    // Any failure other than cancellation gives an empty list instead of an exception.
    source.providerManager.bilibili.search(q)
}.getOrElse { if (it is CancellationException) throw it; emptyList() }
