package app.lyrics4

import android.util.Log
import app.lyrics3.LyricTextUtils
import lyrics.LyricProvider
import app.playback.ui.CandidateComparator
import kotlinx.coroutines.coroutineScope
import lyrics.LyricsCandidate
import lyrics.Song

/**
 * Any exception becomes a failed Result and is logged, never thrown to the caller.
 */
internal suspend fun LrcLibLyricsRepository.searchLyricsTask(track: Song): Result<List<LyricsCandidate>> = runCatching {
    // Settings are read once, so changes during the search do not change which sources run.
    val apiSettings = remoteSource.value

    // The when must cover every LyricProvider, so adding a provider needs a new branch here.
    val enabledSources = dataSources.filter { source ->
        when (source.source) {
            LyricProvider.LRCLIB -> apiSettings.lrclibEnabled
            LyricProvider.NETEASE_NATIVE -> apiSettings.neteaseNativeEnabled
            LyricProvider.QQ_NATIVE -> apiSettings.qqNativeEnabled
        }
    }

    // With no enabled source this succeeds with an empty list and starts no coroutines.
    if (enabledSources.isEmpty()) return@runCatching emptyList()

    // Collects the candidates of every source
    val allCandidates = mutableListOf<LyricsCandidate>()

    // Search all sources in parallel
    coroutineScope {
        // coroutineScope returns only after every child coroutine started inside it has completed.
        searchSourcesWithTimeout(enabledSources, this@searchLyricsTask, track, allCandidates)
    }

    // Drop candidates without lyric lines and duplicates, then sort by match quality
    allCandidates
        .filter { candidate ->
            LyricTextUtils.hasLyricLines(candidate.rawLyrics) && candidate.lines.isNotEmpty()
        }
        .distinctBy { candidate -> "${candidate.provider}_${candidate.title}_${candidate.artist}_${candidate.rawLyrics.hashCode()}" }
        .sortedWith(CandidateComparator(1, track))
}.onFailure { e ->
    Log.w("LrcLibLyricsRepository", "Lyrics search failed: ${e::class.simpleName} ${e.message}")
}
