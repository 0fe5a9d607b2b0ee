/*
 * Runs one background prefetch. It resolves the song through ResolveJob on the IO dispatcher,
 * which also stores a successful online result in the resolver's StreamCache. It then hands a
 * playable stream to the optional callback. A null or unplayable result ends with a warning log
 * and no callback.
 */
package playback2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import lyrics.Song
import policy.KeyRepeatPolicy
import kotlin.coroutines.coroutineContext

/**
 * Prefetch 后台任务：预解析指定索引歌曲的播放链接。
 *
 * 这里仅执行解析并回调 callback。
 */
class PrefetchJob(private val generation: Long, private val nextIndex: Int, private val song: Song, private val manager: PrefetchManager, private val callback: ((Song, PlayableStream) -> Unit)?) {
    suspend fun run() {
        Log.d("PrefetchManager", "[PLAYBACK_PREFETCH] start generation=${generation}, nextIndex=$nextIndex, song=${song.title} (id=${song.id})")

        val stream = withContext(Dispatchers.IO) { ResolveJob(song, manager.resolver).run() }
        // If the job was cancelled during resolution, for example by a newer startPrefetch, this
        // throws, so a stale result never reaches the callback.
        coroutineContext.ensureActive()
        if (stream == null || !KeyRepeatPolicy.isPlayableUri(stream.playableUri)) {
            Log.w("PrefetchManager", "[PLAYBACK_PREFETCH][FAILED] generation=${generation}, nextIndex=$nextIndex, song=${song.title}")
            return
        }

        // 解析成功后通过回调通知调用方
        Log.i("PrefetchManager", "[PLAYBACK_PREFETCH][SUCCESS] generation=${generation}, nextIndex=$nextIndex, song=${song.title}, uri=${stream.playableUri}")
        callback?.invoke(song, stream)
    }
}
