/*
 * Passes the track and the candidate's raw lyrics to the repository's loadOffset.
 */
package app.lyrics4

import lyrics.LyricsCandidate
import lyrics.Song

suspend fun LrcLibLyricsRepository.removeLyricsSourceAction(track: Song, source: LyricsCandidate) {
    loadOffset(track, source.rawLyrics)
}
