/*
 * Routes each emitted value to one action chosen by kind, with owner cast to the type that action
 * needs. Depending on kind, the value is captured and collection ends, an indicator is updated,
 * API 34 focus callbacks are attached, audio ducking is set, explore platform state is rebuilt, a
 * lyrics script load is started, or a repository is refreshed. Kind and owner must match, or the
 * casts throw ClassCastException.
 */
package app.player.flow

import android.os.Build
import android.view.View
import app.ui.input.FocusAwareView
import app.ui.input.FocusCallbacksApi34
import app.ui.input.IndicatorHost
import app.audio.AudioFocusController
import app.ui.playlist.OnlineMusicViewModel
import app.ui.playlist.PlatformContentLoader
import app.ui.playlist.ExploreUiState
import app.ui.settings.LyricsViewModel
import app.ui.settings.loadScriptTask
import lyrics.PlaybackState
import app.playback.ui.ReadableState
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.ProviderAccountState
import com.dortenor.app.service.MusicService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref

internal class DispatchCollector(
    private val kind: Int,
    private val owner: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Stores the value in the shared ref, then throws to end collection, so only the first
            // value is kept.
            0 -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            1 -> {
                val floatValue = (value as Number).toFloat()
                (owner as IndicatorHost).indicator.update(floatValue)
            }
            2 -> {
                val view = owner as FocusAwareView
                // On SDK versions below 34 the emission is ignored and no callback is attached.
                if (Build.VERSION.SDK_INT >= 34) {
                    FocusCallbacksApi34.attachFocusCallback(view.host(), view.view as View)
                }
            }
            3 -> {
                val state = value as PlaybackState
                val audioFocus: AudioFocusController = (owner as MusicService).audioFocusManager
                audioFocus.duckingAllowed = state.duckOnTransientLoss
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as Map<OnlinePlatform, ProviderAccountState>
                // The list is built in enum declaration order, not map order. A platform qualifies
                // only if it has a state that is enabled and whose scopes include "explore".
                val platforms = OnlinePlatform.values()
                val enabled = ArrayList<OnlinePlatform>()
                var list1: List<OnlinePlatform> = enabled
                for (platform in platforms) {
                    val state = map[platform]
                    if (state != null && state.enabled && state.scopes.contains("explore")) {
                        enabled.add(platform)
                    }
                }
                // If no platform qualifies, the list falls back to QQ alone, so list1 is never
                // empty and first() below cannot throw.
                if (enabled.isEmpty()) {
                    list1 = listOf(OnlinePlatform.QQ)
                }
                val viewModel = owner as OnlineMusicViewModel
                val current = viewModel.mutableState.value.selectedPlatform
                // The current selection is kept if it is still listed. Otherwise QQ is chosen if
                // listed, or else the first entry. For example, with list [A, B] and current C,
                // the result is A.
                val platform: OnlinePlatform = if (list1.contains(current)) {
                    current
                } else {
                    var chosen = OnlinePlatform.QQ
                    if (!list1.contains(chosen)) {
                        chosen = list1.first()
                    }
                    chosen
                }
                val state = map[platform]
                val loggedIn = state != null && state.isLoggedIn
                val userName = state?.userName
                // Both change flags compare against the state read before the update loop below
                // overwrites it.
                val changedPlatforms = if (platform == current && viewModel.mutableState.value.enabledPlatforms == list1) 0 else 1
                var changedLogin = 1
                if (loggedIn == viewModel.mutableState.value.isCurrentPlatformLoggedIn) {
                    changedLogin = 0
                }
                var prev: ExploreUiState
                var next: ExploreUiState
                // Retries the copy until compareAndSet succeeds, so fields changed concurrently by
                // other writers are not lost.
                do {
                    prev = viewModel.mutableState.value
                    next = prev.copy(
                        enabledPlatforms = list1,
                        selectedPlatform = platform,
                        isCurrentPlatformLoggedIn = loggedIn,
                        currentPlatformUserName = userName,
                    )
                } while (!viewModel.mutableState.compareAndSet(prev, next))
                // Content reloads when the platform, the list or the login state changed, or when
                // no playlists are loaded yet. A repeated identical emission with playlists
                // present causes no load.
                if (changedPlatforms != 0 || changedLogin != 0 || viewModel.mutableState.value.playlists.isEmpty()) {
                    viewModel.viewModelScope.launch {
                        PlatformContentLoader(viewModel, platform, false).load(this)
                    }
                }
            }
            5 -> {
                val url = value as String
                // Blank URLs are ignored. The load also needs an active source with a non-blank
                // URL, and that source, not the emitted string, is what gets loaded.
                if (!url.isBlank()) {
                    val lyrics = owner as LyricsViewModel
                    val source = lyrics.activeSource.value
                    if (source != null && !source.url.isBlank()) {
                        lyrics.viewModelScope.launch {
                            lyrics.loadScriptTask(source)
                        }
                    }
                }
            }
            else -> {
                // Reached for every kind other than 0 to 5. It refreshes only when the current
                // state is not ReadableState.
                val owner = owner as RepositoryAssembler
                val isReadable = owner.stateHolder.currentState is ReadableState
                if (!isReadable) {
                    owner.refresh(true)
                }
            }
        }
    }
}
