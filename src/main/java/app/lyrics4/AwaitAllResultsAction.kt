/*
 * Awaits each deferred in list order and collects their candidate lists.
 */
package app.lyrics4

import kotlinx.coroutines.Deferred
import lyrics.LyricsCandidate

internal suspend fun List<Deferred<List<LyricsCandidate>>>.awaitAllResultsAction(): List<List<LyricsCandidate>> = map { deferred -> deferred.await() }
