package app.focus

import androidx.lifecycle.O_2
import app.coroutines.Launcher
import lyrics.LyricProvider
import lyrics.LyricsApiSettings
import app.errors.UnmatchedBranchException
import app.focusmove.FocusDirection
import app.geometry.Bounds
import app.lyrics.LyricsSettingsRepository
import app.lyrics.PersistLyricsSettingsTask
import app.player.PlayerViewModel
import app.ui.settings.ImportSourceTask
import app.ui.settings.LyricsViewModel
import kotlin.jvm.internal.j_2

/** Two-argument function references bound to a receiver; [kind] selects the target member. */
class BiFunctionRefAdapter : j_2, (Any?, Any?) -> Any? {

    /**
     * Chooses the branch of invoke. The mapping must match the name chosen in the constructor.
     */
    @JvmField
    val kind: Int

    constructor(
        arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String,
        flags: Int, kind: Int,
    ) : super(arity, flags, owner, receiver, name, signature) {
        this.kind = kind
    }

    /**
     * Kind 3 is recorded as importSourceFromUrl. Every other kind is recorded as
     * setProviderEnabled.
     */
    constructor(viewModel: LyricsViewModel, kind: Int) : super(
        2, 0, LyricsViewModel::class.java, viewModel,
        when (kind) {
            3 -> "importSourceFromUrl"
            else -> "setProviderEnabled"
        },
        when (kind) {
            3 -> "importSourceFromUrl(Ljava/lang/String;Lkotlin/jvm/functions/Function2;)V"
            else -> "setProviderEnabled(Lcom/dortenor/app/data/model/LyricProvider;Z)V"
        },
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
            // The arguments arrive as list then index, but onReorder takes index first.
            val songs = p1 as List<*>
            val index = (p2 as Number).toInt()
            (receiver as PlayerViewModel).onReorder(index, songs)
            Unit
        }
        2 -> {
            val provider = p1 as LyricProvider
            val enabled = p2 as Boolean
            val viewModel = receiver as LyricsViewModel
            val repository = viewModel.repository as LyricsSettingsRepository
            val ordinal = provider.ordinal
            val settings = repository.settings
            // Provider ordinals 0 to 2 each set one flag. Any other ordinal throws
            // UnmatchedBranchException.
            val updated = when (ordinal) {
                0 -> LyricsApiSettings.copyDefault(settings.value as LyricsApiSettings, enabled, false, false, null, 30)
                1 -> LyricsApiSettings.copyDefault(settings.value as LyricsApiSettings, false, enabled, false, null, 29)
                2 -> LyricsApiSettings.copyDefault(settings.value as LyricsApiSettings, false, false, enabled, null, 27)
                else -> throw UnmatchedBranchException()
            }
            // The in-memory state is updated before persistence starts, so readers see the change
            // at once.
            settings.updateState(null, updated)
            // Runs on the repository's own scope.
            Launcher.launch(repository.scope, null, null, PersistLyricsSettingsTask(repository, updated, null), 3)
            Unit
        }
        else -> {
            val url = p1 as String
            val callback = p2 as (Any?, Any?) -> Any?
            val viewModel = receiver as LyricsViewModel
            // While an import is running, further requests are dropped, not queued.
            if (!(viewModel.importing.value as Boolean)) {
                Launcher.launch(O_2.l(viewModel), null, null, ImportSourceTask(viewModel, url, callback, null), 3)
            }
            Unit
        }
    }
}
