package app.lyrics4

import kotlinx.coroutines.flow.StateFlow
import lyrics.Lyrics
import lyrics.LyricsApiSettings
import lyrics.LyricsCandidate
import lyrics.Song

/**
 * The lyrics of songs as the player and settings use them: the lookup for the playing song, the
 * online candidates, choosing one, the per-song offset and the lyrics API switches.
 */
interface LibraryRepository {
    val remoteSource: StateFlow<LyricsApiSettings>

    suspend fun resolveLyrics(song: Song): Lyrics?

    suspend fun fetchLyrics(song: Song): Result<List<LyricsCandidate>>

    suspend fun chooseCandidate(song: Song, candidate: LyricsCandidate)

    suspend fun lyricsOffset(song: Song): Long

    suspend fun setLyricsOffset(song: Song, offsetMs: Long)

    suspend fun setApiSettings(settings: LyricsApiSettings)
}
