package playback2

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.dortenor.app.data.source.provider.OnlineProviderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lyrics.Song
import app.onlinesource.CollectContinuation
import policy.KeyRepeatPolicy

/**
 * 解析歌曲的可播放 URL、填充缓存、并为 Media3 构造 [MediaItem]。
 *
 * 本类仅处理“解析”这一件事，**不修改播放列表**。
 */
class PlayableResolver(val streamCache: StreamCache, val providerManager: OnlineProviderManager) {
    companion object {
        fun buildMediaItem(song: Song, stream: PlayableStream): MediaItem? {
            val uri = stream.playableUri
            // Any URI that KeyRepeatPolicy.isPlayableUri refuses yields null, so this method never
            // builds a MediaItem around an unaccepted address.
            if (!KeyRepeatPolicy.isPlayableUri(uri)) {
                Log.e("PlayableResolver", "[PLAYBACK_QUEUE][FATAL] UNRESOLVED_URI_REJECTED songId=${song.id}, uri=$uri")
                return null
            }

            val metadata = MediaMetadata.Builder()
                .setTitle(song.title)
                .setArtist(song.artist)
                .setAlbumTitle(song.album)
                .setArtworkUri(song.albumArtUri)
                .build()

            return MediaItem.Builder()
                .setMediaId(song.id.toString())
                .setUri(uri)
                .setMediaMetadata(metadata)
                .build()
        }
    }

    init {
        // The hook reports, through the provider manager's online music repository, whether a song
        // id has an imported URL.
        CollectContinuation.resolverHook = { id: Long -> providerManager.getOnlineMusicRepository().hasImportedUrl(id) }
    }

    /** Resolves (and caches, as every resolve does) without building a MediaItem; used by probes. */
    suspend fun resolveAndForget(song: Song): PlayableStream? = ResolveJob(song, this).run()

    suspend fun resolveMediaItem(song: Song): MediaItem? {
        val stream = withContext(Dispatchers.IO) { ResolveJob(song, this@PlayableResolver).run() } ?: return null
        return buildMediaItem(song, stream)
    }

    /**
     * 在线歌曲只使用缓存中仍有效的流；本地歌曲直接解析。
     */
    suspend fun cachedMediaItem(song: Song): MediaItem? {
        if (!song.filePath.startsWith("online://")) {
            return resolveMediaItem(song)
        }
        val stream = streamCache.find(song)
        if (stream != null && !stream.isExpired() && KeyRepeatPolicy.isPlayableUri(stream.playableUri)) {
            return buildMediaItem(song, stream)
        }
        return null
    }
}
