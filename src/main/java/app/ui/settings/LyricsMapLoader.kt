package app.ui.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onlinesource.LoadAllSourcesAction
import app.onlinesource.ResolveTracksAction

/**
 * 加载歌词源映射表
 */
suspend fun LyricsViewModel.loadLyricsMap(keywords: List<String>) {
    scriptLoading.value = true
    try {
        // An empty keyword list loads all sources instead of resolving tracks.
        val sourceMap = if (keywords.isNotEmpty()) {
            withContext(Dispatchers.IO) { ResolveTracksAction(keywords) }
        } else {
            withContext(Dispatchers.IO) { LoadAllSourcesAction(2) }
        }
        // 显示列表
        sourcesHolder.value = sourceMap
    } finally {
        // This runs even if loading throws. In that case sourcesHolder keeps its previous map and
        // the exception propagates.
        scriptLoading.value = false
    }
}
