package app.lyrics4

import app.data.media.Track

class SetFavoriteCoroutine(
    val repository: MusicRepositoryImpl,
    private val songId: Long,
    private val favorite: Boolean
) {
    suspend operator fun invoke() {
        // A missing row is created bare; existing fields other than favorite are kept.
        repository.trackDao.upsert(
            (repository.trackDao.getTrack(songId) ?: Track(songId)).copy(favorite = favorite)
        )
    }
}
