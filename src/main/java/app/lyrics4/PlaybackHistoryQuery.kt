/*
 * Fetches playback-history song ids from the song DAO, passing the configured limit through.
 */
package app.lyrics4

class PlaybackHistoryQuery(
    private val repository: MusicRepositoryImpl,
    private val limit: Int,
) {
    suspend fun run(): List<Long> {
        return repository.songDao.getPlaybackHistoryIds(limit)
    }
}
