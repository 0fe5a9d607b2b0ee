package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlineArtist

/** An artist tapped on the discover page (kind 15): searches the platform for the artist's songs. */
class SearchAction(
    val kind: Int,
    val viewModel: OnlineMusicViewModel,
) : (OnlineArtist) -> Unit {
    override fun invoke(artist: OnlineArtist) {
        viewModel.updateQuery(artist.name)
        viewModel.search(artist.name)
    }
}
