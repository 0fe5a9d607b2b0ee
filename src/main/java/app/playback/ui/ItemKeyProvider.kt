package app.playback.ui

import lyrics.Song

/** A lazy list's merged key and content-type lambdas over its items: kind 19 keys a song row by its id, kind 20 gives the song rows' content type. */
class ItemKeyProvider(
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        19 -> (items[index] as Song).id
        else -> "song"
    }
}
