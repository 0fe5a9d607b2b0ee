package app.lyrics2

import lyrics.LyricsCandidate
import lyrics.Song

/** One online lyrics service the searcher asks: which provider it is and its candidates for a song. */
interface LyricProvider {
    val source: lyrics.LyricProvider

    fun search(song: Song): List<LyricsCandidate>
}
