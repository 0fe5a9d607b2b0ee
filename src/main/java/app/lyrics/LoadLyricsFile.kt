/*
 * Shares one running searchLyrics job among concurrent callers of the same key through the
 * service's inFlight map.
 */
package app.lyrics

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.model.LyricsResult
import app.model.SearchQuery

suspend fun loadLyricsFile(key: String, service: LyricsService, request: SearchQuery): LyricsResult {
    // Reuse a search already running for the same key
    val deferred = service.inFlight.computeIfAbsent(key) {
        GlobalScope.async {
            searchLyrics(key, service, request)
        }
    }
    try {
        return deferred.await()
    } finally {
        // Cleared after each await, even on failure, so later calls start a fresh search.
        service.inFlight.remove(key)
    }
}
