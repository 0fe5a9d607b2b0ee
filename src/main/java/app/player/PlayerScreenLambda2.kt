/*
 * Holds every argument of one controlRow call, plus two changed-flag masks, so the composition can
 * call it again later with only a composer and flags.
 */
package app.player

import androidx.compose.runtime.Composer
import P.updateChangedFlags
import app.focus.FocusAction

// Re-runs controlRow with the captured arguments when its scope recomposes.
internal class PlayerScreenLambda2(
    private val playMode: PlayMode,
    private val isFavorite: Boolean,
    private val progressMs: Long,
    private val durationMs: Long,
    private val lyricOffsetMs: Long,
    private val showLyricCandidateSheet: Boolean,
    private val volume: Float,
    private val onPlayClick: FocusAction,
    private val onNextClick: FocusAction,
    private val onPreviousClick: FocusAction,
    private val onSeekChange: FocusAction,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changedFlags argument is not used; the masks captured at creation are, with the first
     * getting its lowest bit (value 1) set before going through updateChangedFlags and the second
     * passed as it is.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Fields go to controlRow by parameter name as they stand, so isFavorite feeds isPlaying
        // and progressMs feeds tint; renaming either side changes what the row receives.
        controlRow(
            playMode = playMode,
            isPlaying = isFavorite,
            tint = progressMs,
            playButtonContainer = durationMs,
            playButtonIcon = lyricOffsetMs,
            enabled = showLyricCandidateSheet,
            entrance = volume,
            onCyclePlayMode = onPlayClick,
            onPrevious = onNextClick,
            onTogglePlayPause = onPreviousClick,
            onNext = onSeekChange,
            onShowQueue = onBack,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
        )
    }
}
