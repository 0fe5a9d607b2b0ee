/*
 * Looks up the stored lyrics offset for a song by its cache key, returning 0 when none is stored.
 */
package app.lyrics4

import lyrics.Song

class LyricsOffsetQuery(
    private val song: Song,
    private val repository: LrcLibLyricsRepository
) {
    suspend fun invoke(): Long {
        val key = LrcLibLyricsRepository.buildCacheKeyOf(song)

        return repository.lyricsCacheDao.getOffsetMs(key) ?: 0L
    }
}
