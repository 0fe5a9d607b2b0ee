/*
 * Runs the matching search on the IO dispatcher so provider calls and scoring leave the caller's
 * thread.
 */
package app.lyrics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.LyricsResult
import app.model.SearchQuery

suspend fun searchLyrics(key: String, service: LyricsService, request: SearchQuery): LyricsResult {
    return withContext(Dispatchers.IO) {
        searchAndMatch(key, service, request)
    }
}
