package app.lyrics4

import app.lyrics2.LyricProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import lyrics.LyricsCandidate
import lyrics.Song

/**
 * Searches multiple lyric sources in parallel.
 * Merges results from all sources that return within the timeout.
 */
internal suspend fun CoroutineScope.searchSourcesWithTimeout(
    enabledSources: List<LyricProvider>,
    repository: LrcLibLyricsRepository,
    track: Song,
    allCandidates: MutableList<LyricsCandidate>,
) {
    // Every source starts at once, each in its own child coroutine of the receiver scope.
    val deferreds = enabledSources.map { source ->
        async { repository.fetchFromSourceTask(source, track) }
    }

    // On timeout, keep the results of the sources that already finished
    val allResults = withTimeoutOrNull(2500) {
        // The 2500 ms limit covers the whole wait, not each source separately.
        deferreds.awaitAllResultsAction()
    } ?: deferreds.map { if (it.isCompleted) it.getCompleted() else { it.cancel(); emptyList() } }
    
    // After a timeout, sources that had not finished add nothing.
    for (result in allResults) {
        allCandidates.addAll(result)
    }
}
