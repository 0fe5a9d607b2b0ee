/*
 * Runs one provider's search for a track and returns its candidates. If the search throws, it logs
 * a warning naming the provider and the exception, and returns an empty list.
 */
package app.lyrics4

import android.util.Log
import app.lyrics2.LyricProvider
import lyrics.LyricsCandidate
import lyrics.Song

internal suspend fun LrcLibLyricsRepository.fetchFromSourceTask(
    source: LyricProvider,
    track: Song,
): List<LyricsCandidate> {
    val results = mutableListOf<LyricsCandidate>()

    runCatching { source.search(track) }
        .onSuccess { results.addAll(it) }
        .onFailure { e ->
            Log.w(
                "LrcLibLyricsRepository",
                "${source.source} lyrics source skipped: ${e::class.simpleName} ${e.message}",
            )
        }
    // Returns a read-only copy rather than the mutable buffer.
    return results.toList()
}
