package app.audio

import androidx.media3.session.MediaSession
import androidx.media3.session.SessionResult
import app.playback3.NextTrack
import app.playback3.PreviousTrack
import com.dortenor.app.service.MusicService

class MediaSessionCallback(
    val service: MusicService
) : MediaSession.Callback {

    override fun onPlayerCommandRequest(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        playerCommand: Int
    ): Int {
        // Commands 6 to 9 go to the coordinator instead of the session player. Returning
        // RESULT_INFO_SKIPPED for them skips the player's own seek, and every other command is
        // passed to super.
        val engineEvent = when (playerCommand) {
            // Seek to previous media item / seek to previous
            6, 7 -> {
                PreviousTrack
            }
            // Seek to next media item / seek to next
            8, 9 -> {
                NextTrack
            }
            else -> null
        }

        if (engineEvent != null) {
            service.coordinator.dispatchIntent(engineEvent)
            return SessionResult.RESULT_INFO_SKIPPED
        }

        return super.onPlayerCommandRequest(session, controller, playerCommand)
    }
}
