package app.playback.ui

import app.music.CommonUtils
import lyrics.LyricsCandidate
import lyrics.Song

/**
 * Orders lyrics candidates for [track], best match first (kind 1; the only kind used): by
 * CommonUtils.scoreSongMatch of title, artist, album and duration, then synced before plain.
 */
class CandidateComparator(private val kind: Int, private val track: Song) : Comparator<LyricsCandidate> {
    override fun compare(a: LyricsCandidate, b: LyricsCandidate): Int {
        val byScore = score(b) - score(a)
        if (byScore != 0) return byScore
        return compareValues(b.isSynced, a.isSynced)
    }

    private fun score(candidate: LyricsCandidate): Int =
        CommonUtils.scoreSongMatch(track, candidate.title, candidate.artist, candidate.album, candidate.durationMs)
}
