/*
 * Marks one song as unavailable: drops its cached stream, records an UNAVAILABLE entry with the
 * given reason in the manager's health map, then logs it.
 */
package playback2

import android.util.Log

class MarkUnavailableAction(
    private val manager: SourceHealthManager,
    private val songId: Long,
    private val reason: String
) {
    suspend fun markUnavailable() {
        manager.playableResolver.streamCache.remove(songId)
        // updateState replaces the whole entry, so any earlier sourceUrl is cleared and isLocal
        // becomes false.
        SourceHealthManager.updateState(
            manager = manager,
            songId = songId,
            status = HealthState.UNAVAILABLE,
            failReason = reason
        )
        Log.w("SourceHealthManager", "[MARK_UNAVAILABLE] songId=$songId, reason=$reason")
    }
}
