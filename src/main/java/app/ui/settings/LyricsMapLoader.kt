/*
 * Builds a map of ChannelTestResult values on the IO dispatcher, publishes it to sourcesHolder,
 * and keeps scriptLoading true meanwhile.
 */
package app.ui.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.onlinesource.PlatformFetchRunner
import app.onlinesource.resolveTracksConcurrently
import lyrics.SourceChannel

/**
 * 加载歌词源映射表
 */
suspend fun LyricsViewModel.loadLyricsMap(keywords: List<SourceChannel>) {
    scriptLoading.value = true
    try {
        // A non-empty list resolves the given channels concurrently; an empty list runs
        // PlatformFetchRunner instead.
        val sourceMap = if (keywords.isNotEmpty()) {
            withContext(Dispatchers.IO) { resolveTracksConcurrently(keywords) }
        } else {
            withContext(Dispatchers.IO) { PlatformFetchRunner().run() }
        }
        // 显示列表
        sourcesHolder.value = sourceMap
    } finally {
        // The flag clears even when loading throws, and sourcesHolder then keeps its previous map.
        scriptLoading.value = false
    }
}
