package settings

import lyrics.PlaybackState

/**
 * A change to the stored playback settings, handed to PlaybackSettingsRepository.updateSettings;
 * kind 9 (ReportNameJob, the only one built) stores the play mode's name.
 */
class PlaybackSettingsUpdate(private val value: String, private val kind: Int) : (PlaybackState) -> PlaybackState {
    override fun invoke(state: PlaybackState): PlaybackState = state.copy(playMode = value)
}
