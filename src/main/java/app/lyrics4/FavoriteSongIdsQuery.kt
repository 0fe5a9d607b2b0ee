/*
 * Returns favorite song ids from the override DAO as a deduplicated set.
 */
package app.lyrics4

class FavoriteSongIdsQuery(
    private val repository: MusicRepositoryImpl,
) {
    suspend fun run(): Set<Long> {
        return repository.songOverrideDao.getFavoriteSongIds().toSet()
    }
}
