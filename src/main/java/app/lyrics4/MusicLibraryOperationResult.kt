/*
 * Carries an operation's outcome: success flag, optional message, recovery PendingIntent and
 * updated song.
 */
package app.lyrics4

import android.app.PendingIntent
import lyrics.Song

data class MusicLibraryOperationResult(
	val success: Boolean,
	val message: String? = null,
	val recoverableAction: PendingIntent? = null,
	val updatedSong: Song? = null,
) {
	companion object {
		val SUCCESS = MusicLibraryOperationResult(true)
	}
}
