/*
 * Fetches and parses a script URL on the IO dispatcher, saves the resulting source into the
 * repository and reports success or failure through onResult, with searchingHolder true while this
 * runs. On success, a child coroutine also loads the script into jsSourceEngine and saves any
 * second source that has channels. Because coroutineScope waits for its children, the function
 * returns only after that background load ends.
 */
package app.ui.settings

import com.dortenor.app.data.source.js.JsSourceEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.onlinesource.ErrorResult
import app.onlinesource.FetchScriptAction
import app.onlinesource.ScriptSourceParser
import app.onlinesource.SuccessResult
import app.lyrics4.LrcLibLyricsRepository

/**
 * 解析脚本 URL，保存得到的源并回调结果
 */
suspend fun LyricsViewModel.fetchLyrics(url: String, onResult: (Boolean, String) -> Unit) = coroutineScope {
    searchingHolder.value = true
    try {
        val result = withContext(Dispatchers.IO) { FetchScriptAction(url) }
        when (result) {
            is SuccessResult -> {
                // 保存源信息到仓库
                (lyricsRepository as LrcLibLyricsRepository).saveSource(result.source)

                // 异步加载脚本（不影响本次返回结果）
                launch {
                    try {
                        // Trimmed input starting with "http" is downloaded as text; anything else
                        // is passed to loadScript unchanged.
                        val scriptUrl = withContext(Dispatchers.IO) { if (url.trim().startsWith("http")) ScriptSourceParser.fetchTextWithProxy(url.trim()) else url }
                        if (!scriptUrl.isBlank()) {
                            val otherSource = jsSourceEngine.loadScript(scriptUrl, result.source).getOrNull()
                            if (otherSource != null && otherSource.channels.isNotEmpty()) {
                                (lyricsRepository as LrcLibLyricsRepository).saveSource(otherSource)
                            }
                        }
                    } catch (e: Exception) {
                        // 后台加载失败不影响本次返回结果
                    }
                }

                onResult(true, result.message)
            }
            is ErrorResult -> onResult(false, result.errorMessage)
        }
    } catch (e: Exception) {
        // Covers failures from the fetch or the save and reports them as false, preferring the
        // localized message.
        onResult(false, "解析失败：${e.localizedMessage ?: e.message}")
    } finally {
        // Runs when the body ends, so the flag clears before the launched background load
        // finishes.
        searchingHolder.value = false
    }
}
