/*
 * Sends an edit to both the library and the player. The player gets title and artist as passed,
 * because trimming, the blank-title check and the artist fallback happen only inside updateSong.
 */
package app.library

import app.player.PlayerViewModel

class SongEditAction(
    private val viewModel: LibraryViewModel,
    private val playerViewModel: PlayerViewModel,
) : (Long, String, String, Boolean, String?) -> Unit {
    override fun invoke(
        songId: Long,
        title: String,
        artist: String,
        updateArtwork: Boolean,
        newAlbumArtUri: String?,
    ) {
        viewModel.updateSong(songId, title, artist, updateArtwork, newAlbumArtUri)
        playerViewModel.updateTrackInfo(songId, title, artist)


    }
}
