package search

/** A cover image found for a song, saved at [path]. */
data class CoverResult(val path: String)
