package app.lyrics4

import app.data.media.LyricsCacheEntity
import lyrics.Song

suspend fun LrcLibLyricsRepository.cacheLyricsResultAction(track: Song, value: Long) {
    val cacheKey = LrcLibLyricsRepository.buildCacheKeyOf(track)
    // Update the existing row; insert a new one when nothing was updated
    val updated = lyricsCacheDao.checkCache(value, System.currentTimeMillis(), cacheKey)
    // Zero updated rows means this key has no row yet, so one is inserted with empty text.
    if (updated == 0) {
        lyricsCacheDao.upsert(LyricsCacheEntity(cacheKey, "", System.currentTimeMillis(), value))
    }
}
