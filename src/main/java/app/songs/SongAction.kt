package app.songs

import lyrics.Song

/** A song row's click action: hands the row's song to the list's callback (kinds 3..9, one per callback). */
class SongAction(
    private val callback: (Any?) -> Unit,
    private val song: Song,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback(song)
    }
}
