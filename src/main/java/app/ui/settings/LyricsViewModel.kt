/*
 * Holds the state that the lyrics-source settings screen reads: repository-backed source flows, JS
 * engine status, and two busy flags. The mutable holders are public so the extension functions in
 * this package, such as fetchLyrics and loadLyricsMap, can write them, while readers use the
 * read-only StateFlow views. Several properties cast lyricsRepository to LrcLibLyricsRepository,
 * so any other repository type throws ClassCastException during construction.
 */
package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortenor.app.data.source.js.JsSourceEngine
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.lyrics4.LibraryRepository
import app.lyrics4.LrcLibLyricsRepository
import app.onlinesource.ChannelTestResult

/**
 * 歌词源配置 ViewModel
 */
class LyricsViewModel(
    val lyricsRepository: LibraryRepository,
    val jsSourceEngine: JsSourceEngine,
    val onlineAccountManager: OnlineAccountManager
) : ViewModel() {

    // ==================== 远程源配置 ====================
    val remoteSource = (lyricsRepository as LrcLibLyricsRepository).remoteSource

    init {
        onlineAccountManager.accountsState
    }

    // ==================== 歌词源列表（脚本插件）====================
    val sourcesHolder = MutableStateFlow<Map<String, ChannelTestResult>>(emptyMap())
    /**
     * This is the same object as sourcesHolder, typed as StateFlow so that readers cannot assign
     * to it.
     */
    val sourcesState: StateFlow<Map<String, ChannelTestResult>> = sourcesHolder

    // ==================== 自定义源 ====================
    val customSources = (lyricsRepository as LrcLibLyricsRepository).customSources

    val activeSource = (lyricsRepository as LrcLibLyricsRepository).activeSource

    // ==================== 脚本文件源（JS脚本）====================
    val engineStatus = jsSourceEngine.engineStatus

    val engineReady = jsSourceEngine.isReady

    // ==================== 其他状态 ====================
    val scriptLoading = MutableStateFlow(false)
    val scriptLoadingState: StateFlow<Boolean> = scriptLoading

    val searchingHolder = MutableStateFlow(false)
    val searchingState: StateFlow<Boolean> = searchingHolder

    /**
     * The job is launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch { SourceHealthManager() }
    }
}
