package app.playback.ui

import java.util.Locale
import kotlin.math.abs
import lyrics.LyricsCandidate
import lyrics.Song

/**
 * Orders lyrics candidates for [track], best match first (kind 1; the only kind used): by the
 * match score of title, artist, album and duration (the rules of CommonUtils.scoreSongMatch),
 * then synced before plain.
 */
class CandidateComparator(private val kind: Int, private val track: Song) : Comparator<LyricsCandidate> {
    override fun compare(a: LyricsCandidate, b: LyricsCandidate): Int {
        val byScore = score(b) - score(a)
        if (byScore != 0) return byScore
        return compareValues(b.isSynced, a.isSynced)
    }

    private fun score(candidate: LyricsCandidate): Int {
        val title = normalize(track.title)
        val foundTitle = normalize(candidate.title)
        val artist = normalize(track.artist)
        val foundArtist = normalize(candidate.artist)
        val foundAlbum = normalize(candidate.album ?: "")
        var score = 0
        if (foundTitle.isNotBlank() && foundTitle == title) score += 60
        else if (foundTitle.isNotBlank() && title.isNotBlank() && (foundTitle.contains(title) || title.contains(foundTitle))) score += 30
        if (foundArtist.isNotBlank() && foundArtist == artist) score += 30
        else if (foundArtist.isNotBlank() && artist.isNotBlank() && (foundArtist.contains(artist) || artist.contains(foundArtist))) score += 18
        if (foundAlbum.isNotBlank() && foundAlbum == normalize(track.album)) score += 10
        val found = candidate.durationMs
        if (found != null && track.durationMs > 0) {
            val diff = abs(found - track.durationMs)
            score += when {
                diff <= 2000L -> 25
                diff <= 5000L -> 15
                diff <= 10000L -> 8
                diff > 40000L -> -40
                diff > 20000L -> -20
                else -> 0
            }
        }
        return score
    }

    private fun normalize(s: String): String = s.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }
}
