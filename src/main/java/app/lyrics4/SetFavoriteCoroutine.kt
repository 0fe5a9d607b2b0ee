/*
 * Sets a song's favorite flag by upserting its existing override, or a fresh one for that id,
 * leaving other override fields unchanged.
 */
package app.lyrics4

import app.data.media.SongOverride

class SetFavoriteCoroutine(
    val repository: MusicRepositoryImpl,
    private val songId: Long,
    private val favorite: Boolean
) {
    suspend operator fun invoke() {
        repository.songOverrideDao.upsert(
            (repository.songOverrideDao.findById(songId) ?: SongOverride(songId)).copy(favorite = favorite)
        )
    }
}
