/*
 * Runs the provider search with an 8-second cap and scores each candidate on title, artist, album
 * and duration. It then fetches content for the best candidate scoring at least 70. A search that
 * is empty or times out, or one with no confident candidate, yields Empty; a fetch returning null
 * yields NotFound.
 */
package app.lyrics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.model.LyricsResult
import app.model.SearchQuery
import app.text.TextNormalizer

internal suspend fun searchAndMatch(key: String, service: LyricsService, request: SearchQuery): LyricsResult {
    val songs = withTimeoutOrNull(8000) {
        lyricsProviderSearch(service, request)
    } ?: emptyList()
    if (songs.isEmpty()) {
        return LyricsResult.Empty
    }
    // Score every candidate against the request (0..100)
    var scored = songs.map { song ->
        var score = 0

        val reqTitle = TextNormalizer.normalizeTitle(request.title).lowercase()
        val candTitle = TextNormalizer.normalizeTitle(song.title).lowercase()
        score += when {
            // A blank title on either side earns nothing, because contains would otherwise match
            // any string against an empty one.
            reqTitle.isBlank() || candTitle.isBlank() -> 0
            reqTitle == candTitle -> 40
            reqTitle.contains(candTitle) || candTitle.contains(reqTitle) -> 28
            else -> 0
        }

        val reqArtist = TextNormalizer.normalizeArtist(request.artist).lowercase()
        val candArtist = TextNormalizer.normalizeArtist(song.artist).lowercase()
        score += when {
            // A missing requested artist gets a neutral 15 rather than penalizing every candidate,
            // while a blank candidate artist gets 0.
            reqArtist.isBlank() -> 15
            candArtist.isBlank() -> 0
            reqArtist == candArtist -> 30
            reqArtist.contains(candArtist) || candArtist.contains(reqArtist) -> 20
            else -> 0
        }

        val reqAlbum = TextNormalizer.normalizeAlbum(request.album).lowercase()
        val candAlbum = TextNormalizer.normalizeAlbum(song.album).lowercase()
        score += when {
            reqAlbum.isBlank() -> 10
            candAlbum.isBlank() -> 0
            reqAlbum == candAlbum -> 20
            reqAlbum.contains(candAlbum) || candAlbum.contains(reqAlbum) -> 12
            else -> 0
        }

        if (request.duration != null && song.duration != null) {
            // Zero or negative durations count as unknown and get the neutral 5, the same as a
            // missing one.
            if (request.duration > 0 && song.duration > 0) {
                val diff = kotlin.math.abs(request.duration - song.duration)
                score = if (diff <= 2500) score + 10
                    else if (diff <= 5000) score + 8
                    else if (diff <= 10000) score + 5
                    else score
            } else {
                score += 5
            }
        } else {
            score += 5
        }
        // The largest raw total is 40+30+20+10 = 100, so the clamp only bounds the value. For
        // example, an exact title and artist, no requested album and a duration off by 2000 give
        // 40+30+10+10 = 90.
        song.copy(score = score.coerceIn(0, 100))
    }
    // Only confident matches; ties go to the larger cover
    val best = scored
        .filter { it.score >= 70 }
        .maxWithOrNull(compareBy({ it.score }, { (it.width ?: 0) * (it.height ?: 0) }))
    if (best == null) {
        return LyricsResult.Empty
    }
    val content = run {
        withContext(Dispatchers.IO) {
            lyricsFetchContent(service.downloader, key, best.coverUrl)
        }
    }
    return run {
        if (content != null) LyricsResult.Found(content) else LyricsResult.NotFound()
    }
}
