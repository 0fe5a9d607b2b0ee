package app.recovery

import app.playback3.FailureCause
import app.playback3.RecoveryAction
import app.playback3.UnknownFailure
import lyrics.Song

/**
 * Counts consecutive playback failures and decides what PlaybackCoordinator does next: a player
 * error is retried once per song, a song without a source is skipped, and the fifth failure in a
 * row breaks the circuit.
 */
class FailureTracker {
    var failureCount = 0
        private set
    private var lastSongId: Long? = null
    private var retriesForSong = 0

    fun reset() {
        failureCount = 0
        lastSongId = null
        retriesForSong = 0
    }

    fun decide(song: Song, cause: FailureCause): Decision {
        failureCount++
        if (song.id != lastSongId) {
            lastSongId = song.id
            retriesForSong = 0
        }
        if (failureCount >= 5) return Decision(RecoveryAction.CIRCUIT_BREAK, null)
        if (cause is UnknownFailure && retriesForSong < 1) {
            retriesForSong++
            return Decision(RecoveryAction.RETRY, null)
        }
        return Decision(RecoveryAction.SKIP, "已跳过无法播放的歌曲：${song.title}")
    }

    data class Decision(val action: RecoveryAction, val hint: String?)
}
