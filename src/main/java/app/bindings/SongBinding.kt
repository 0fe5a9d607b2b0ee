package app.bindings

import lyrics.Song

/** The song-edit callback bound to one row's song: (title, artist, rename file, file name). */
class SongBinding(
    private val callback: Function5<Long, String, String, Boolean, String?, Unit>,
    private val song: Song,
    private val kind: Int,
) : (String, String, Boolean, String?) -> Unit {
    override fun invoke(title: String, artist: String, renameFile: Boolean, fileName: String?) {
        callback(song.id, title, artist, renameFile, fileName)
    }
}
