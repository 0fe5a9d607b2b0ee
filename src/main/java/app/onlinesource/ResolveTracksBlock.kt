package app.onlinesource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import lyrics.SourceChannel as Track

/**
 * 并行地为所有请求的歌曲解析在线直链。
 */
internal suspend fun resolveAllTracks(scope: CoroutineScope, tracks: List<Track>) =
        tracks.map { track ->
            val serviceKey = track.id.lowercase()
            // Unknown sources fall back to the generic resolver with the original platform id
            val baseUrl = UrlResolver.serviceUrls[serviceKey]
            ?: "https://api.resolver.example/meting/?type=url&id=123456&server=${track.id}"
            // Every async is started before any await, so lookups overlap. Results are awaited in
            // input order, and a repeated key keeps the later track's entry.
            scope.async { resolveTrack(track, baseUrl) }
        }
        .map { it.await() }
        .toMap()
