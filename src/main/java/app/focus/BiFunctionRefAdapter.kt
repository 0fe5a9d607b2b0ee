/*
 * Adapts two-argument calls onto members of a bound receiver, and the kind value fixed at
 * construction picks the branch in invoke. Kind 0 forwards a focus search to FocusAwareView. Kind
 * 1 plays an index from a song list. Kind 2 flips one provider flag in the lyric source settings
 * flow and persists it in the background. Other kinds start a lyrics fetch from a URL. The
 * constructors only record the reference's arity, receiver, owner, name and signature, while
 * invoke decides what actually runs.
 */
package app.focus

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lyrics.LyricProvider
import lyrics.LyricsApiSettings
import kotlin.NoWhenBranchMatchedException as UnmatchedBranchException
import app.focusmove.FocusDirection
import androidx.compose.ui.geometry.Rect as Bounds
import app.lyrics4.LrcLibLyricsRepository as LyricsSettingsRepository
import app.lyrics4.persistSourceSettingsAction
import app.player.PlayerViewModel
import app.ui.settings.fetchLyrics
import app.ui.settings.LyricsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Two-argument function references bound to a receiver; [kind] selects the target member. */
class BiFunctionRefAdapter : FunctionReferenceImpl, (Any?, Any?) -> Any? {

    /**
     * Set once per instance, and any value other than 0, 1 or 2 falls through to the URL import
     * branch.
     */
    @JvmField
    val kind: Int

    constructor(
        arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String,
        flags: Int, kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kind 3 labels the reference importSourceFromUrl and every other kind labels it
     * setProviderEnabled; these labels describe the reference only.
     */
    constructor(viewModel: LyricsViewModel, kind: Int) : super(
        2, viewModel, LyricsViewModel::class.java,
        when (kind) {
            3 -> "importSourceFromUrl"
            else -> "setProviderEnabled"
        },
        when (kind) {
            3 -> "importSourceFromUrl(Ljava/lang/String;Lkotlin/jvm/functions/Function2;)V"
            else -> "setProviderEnabled(Lcom/dortenor/app/data/model/LyricProvider;Z)V"
        },
        0,
    ) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> FocusAwareView.onFocusSearch(
            receiver as FocusAwareView,
            p1 as FocusDirection?,
            p2 as Bounds?,
        )
        1 -> {
            val songs = p1 as List<*>
            // The arguments arrive as (songs, index), but playFromQueue takes the index first, so
            // they are swapped here.
            val index = (p2 as Number).toInt()
            (receiver as PlayerViewModel).playFromQueue(index, songs as List<lyrics.Song>)
            Unit
        }
        2 -> {
            val provider = p1 as LyricProvider
            val enabled = p2 as Boolean
            val viewModel = receiver as LyricsViewModel
            val repository = viewModel.lyricsRepository as LyricsSettingsRepository
            val ordinal = provider.ordinal
            val settings = repository.remoteSourceFlow
            // Ordinals 0, 1 and 2 select the lrclib, netease and qq flags, and any other provider
            // throws; for example, ordinal 1 with enabled false copies the settings with
            // neteaseNativeEnabled = false.
            val updated = when (ordinal) {
                0 -> (settings.value as LyricsApiSettings).copy(lrclibEnabled = enabled)
                1 -> (settings.value as LyricsApiSettings).copy(neteaseNativeEnabled = enabled)
                2 -> (settings.value as LyricsApiSettings).copy(qqNativeEnabled = enabled)
                else -> throw UnmatchedBranchException()
            }
            // The flow is updated before persisting, so observers see the new flags at once;
            // saving runs on the repository's scope, not the view model's.
            settings.value = updated
            repository.scope.launch { repository.persistSourceSettingsAction(updated) }
            Unit
        }
        else -> {
            val url = p1 as String
            val callback = p2 as (Any?, Any?) -> Any?
            val viewModel = receiver as LyricsViewModel
            // No fetch starts while a search is already running, so repeated taps don't launch
            // overlapping fetches.
            if (!(viewModel.searchingHolder.value as Boolean)) {
                viewModel.viewModelScope.launch { viewModel.fetchLyrics(url) { ok, text -> callback(ok, text) } }
            }
            Unit
        }
    }
}
