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

    private fun score(candidate: LyricsCandidate): Int =
        scoreSongMatch(track, candidate.title, candidate.artist, candidate.album, candidate.durationMs)

    companion object {
        /**
         * How well a found song matches [song]: title 60 (equal) or 30 (one holds the other),
         * artist 30 or 18, album 10, duration +25/+15/+8 within 2/5/10 s, -20 beyond 20 s, -40
         * beyond 40 s. Compared on lowercased letters and digits only.
         */
        fun scoreSongMatch(song: Song, title: String, artist: String, album: String?, durationMs: Long?): Int {
            val wantedTitle = normalize(song.title)
            val foundTitle = normalize(title)
            val wantedArtist = normalize(song.artist)
            val foundArtist = normalize(artist)
            val foundAlbum = normalize(album ?: "")
            var score = 0
            if (foundTitle.isNotBlank() && foundTitle == wantedTitle) score += 60
            else if (foundTitle.isNotBlank() && wantedTitle.isNotBlank() && (foundTitle.contains(wantedTitle) || wantedTitle.contains(foundTitle))) score += 30
            if (foundArtist.isNotBlank() && foundArtist == wantedArtist) score += 30
            else if (foundArtist.isNotBlank() && wantedArtist.isNotBlank() && (foundArtist.contains(wantedArtist) || wantedArtist.contains(foundArtist))) score += 18
            if (foundAlbum.isNotBlank() && foundAlbum == normalize(song.album)) score += 10
            if (durationMs != null && song.durationMs > 0) {
                val diff = abs(durationMs - song.durationMs)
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
}
