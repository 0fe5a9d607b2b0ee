/*
 * Wraps a playlist and a callback into a no-argument click handler that hands the captured
 * playlist to onSelect.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlaylist

/**
 * 被调用时把捕获的 [OnlinePlaylist] 交给 [onSelect] 的无参 Lambda。
 *
 * @property onSelect 上层回调，接收该歌单
 */
class PlaylistClickAction(
    val onSelect: (OnlinePlaylist) -> Unit, val playlist: OnlinePlaylist, val variant: Int, 
) : Function0<Unit> {

    override fun invoke() {
        // Every branch makes the same call, so any variant forwards the playlist to onSelect
        // exactly once.
        when (variant) {
            0 -> onSelect(playlist)
            1 -> onSelect(playlist)
            2 -> onSelect(playlist)
            else -> onSelect(playlist)
        }
    }
}
