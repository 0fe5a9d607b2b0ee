package app.model

/** The outcome of a cover lookup: the file found, no confident match, or a match whose download failed. */
sealed class LyricsResult {
    data class Found(val lyrics: String) : LyricsResult()

    object Empty : LyricsResult()

    class NotFound : LyricsResult()
}
