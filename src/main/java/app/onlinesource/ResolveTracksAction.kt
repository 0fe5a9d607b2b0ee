/*
 * Wraps resolveAllTracks in coroutineScope, so it returns only after every per-track async has
 * finished.
 */
package app.onlinesource

import kotlinx.coroutines.coroutineScope
import lyrics.SourceChannel as Track

/**
 * 并行地为所有请求的歌曲解析在线直链。
 */
internal suspend fun resolveTracksConcurrently(tracks: List<Track>) = coroutineScope {
    resolveAllTracks(this, tracks)
}
