/*
 * Downloads a custom source's script text on the IO dispatcher, loads it into jsSourceEngine, and
 * saves the result when it has channels, ignoring any exception.
 */
package app.ui.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lyrics.CustomSource
import app.lyrics4.LrcLibLyricsRepository
import app.onlinesource.ScriptSourceParser

suspend fun LyricsViewModel.loadScriptTask(source: CustomSource) {
    try {
        val url = withContext(Dispatchers.IO) { ScriptSourceParser.fetchTextWithProxy(source.url) }
        // Blank text skips loading, and a failed loadScript yields null, so nothing is saved.
        if (!url.isBlank()) {
            val src = jsSourceEngine.loadScript(url, source).getOrNull()
            if (src != null && src.channels.isNotEmpty()) {
                (lyricsRepository as LrcLibLyricsRepository).saveSource(src)
            }
        }
    } catch (_: Exception) {
        // 加载失败忽略
    }
}
