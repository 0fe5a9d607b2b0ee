package app.playback3

import app.player.PlayMode

/** An intent sent to PlaybackCoordinator.dispatchIntent; the coordinator runs them one at a time. */
sealed interface PlayerCommand

object NextTrack : PlayerCommand
object PreviousTrack : PlayerCommand
object TogglePlay : PlayerCommand
object Pause : PlayerCommand
object ClearQueue : PlayerCommand
object ResetState : PlayerCommand
data class SeekTo(val positionMs: Long) : PlayerCommand
data class SetPlayMode(val mode: PlayMode) : PlayerCommand
data class RemoveFromQueue(val id: Long) : PlayerCommand
