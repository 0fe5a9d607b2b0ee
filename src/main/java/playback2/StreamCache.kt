/*
 * Caches resolved streams per song id in an LruMap guarded by a coroutine Mutex, so store, find
 * and remove calls from different coroutines do not interleave. find evicts an expired entry when
 * it reads one and returns null for it.
 */
package playback2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lyrics.Song

/**
 * 已解析的播放流缓存。
 *
 * 当前使用内存 LRU。
 */
class StreamCache {
    private val lock = Mutex()
    private val cache = LruMap<Long, PlayableStream>(100, 0.75f, true)

    suspend fun store(
        song: Song,
        stream: PlayableStream,
    ) {
        lock.withLock { cache[song.id] = stream }
    }

    suspend fun find(song: Song): PlayableStream? {
        return lock.withLock {
            val stream = cache[song.id] ?: return@withLock null
            if (stream.isExpired()) {
                cache.remove(song.id)
                return@withLock null
            }
            stream
        }
    }

    suspend fun remove(songId: Long) {
        lock.withLock {
            cache.remove(songId)
        }
    }
}
