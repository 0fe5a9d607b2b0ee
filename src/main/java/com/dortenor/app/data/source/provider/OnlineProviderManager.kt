package com.dortenor.app.data.source.provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import lyrics.Song as OnlineSong

/**
 * The four sources are the only state, so no method depends on another having been called first.
 */
class OnlineProviderManager(
    val netease: NeteaseSource,
    val qqMusic: QQMusicSource,
    val bilibili: BilibiliSource,
    val youtube: YouTubeSource
) {
    /**
     * Runs in the IO dispatcher so callers on the main thread can call it directly.
     */
    suspend fun searchAll(keyword: String): List<OnlineSong> = withContext(Dispatchers.IO) {
        val cleanKeyword = keyword.trim()
        // A keyword of only spaces trims to empty and returns at once, so no source gets an empty
        // query.
        if (cleanKeyword.isBlank()) return@withContext emptyList()

        // coroutineScope waits for all four children, and cancelling the caller cancels every
        // pending search.
        coroutineScope {
            // Each search runs concurrently, and a source that throws adds an empty list instead
            // of failing the whole search.
            val neteaseDeferred = async { runCatching { netease.search(cleanKeyword) }.getOrDefault(emptyList()) }
            val qqDeferred = async { runCatching { qqMusic.search(cleanKeyword) }.getOrDefault(emptyList()) }
            val biliDeferred = async { runCatching { bilibili.search(cleanKeyword) }.getOrDefault(emptyList()) }
            val ytDeferred = async { runCatching { youtube.search(cleanKeyword) }.getOrDefault(emptyList()) }

            // Results are joined in a fixed order, Netease, QQ, Bilibili, then YouTube, whatever
            // order they finish in, with no dedup. For example, 3 Netease hits, a failed QQ search
            // and 2 Bilibili hits give 5 songs, Netease first.
            val globalResults = neteaseDeferred.await() +
                qqDeferred.await() +
                biliDeferred.await() +
                ytDeferred.await()

            globalResults
        }
    }

    /**
     * Same trimming and failure handling as searchAll, but it queries one source only.
     */
    suspend fun searchForPlatform(platform: OnlinePlatform, keyword: String): List<OnlineSong> = withContext(Dispatchers.IO) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) return@withContext emptyList()
        when (platform) {
            OnlinePlatform.NETEASE -> runCatching { netease.search(normalized) }.getOrDefault(emptyList())
            OnlinePlatform.QQ -> runCatching { qqMusic.search(normalized) }.getOrDefault(emptyList())
            OnlinePlatform.BILIBILI -> runCatching { bilibili.search(normalized) }.getOrDefault(emptyList())
            OnlinePlatform.YOUTUBE -> runCatching { youtube.search(normalized) }.getOrDefault(emptyList())
            else -> emptyList()
        }
    }

    /**
     * Netease and QQ lists come from the sources without runCatching, so their errors propagate to
     * the caller.
     */
    suspend fun fetchPlaylistsForPlatform(platform: OnlinePlatform): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.NETEASE -> netease.fetchHotToplists()
            OnlinePlatform.QQ -> qqMusic.fetchHotToplists()
            // A fixed one-item list is built locally; its trackCount of 50 is not read from any
            // feed, and fetchPlaylistDetail later replaces it.
            OnlinePlatform.BILIBILI -> listOf(
                OnlinePlaylist(
                    id = "bili_music_rank",
                    platform = OnlinePlatform.BILIBILI,
                    title = "B站音乐区热门榜",
                    coverUrl = "https://i0.hdslb.com/bfs/archive/b02c896e00b8c6ff39665bc7c49e29f3d9b4bfa2.jpg",
                    description = "全站音乐区热度与硬币综合排名前 50",
                    trackCount = 50
                )
            )
            OnlinePlatform.YOUTUBE -> listOf(
                OnlinePlaylist(
                    id = "yt_trending",
                    platform = OnlinePlatform.YOUTUBE,
                    title = "YouTube 全球流行金曲榜",
                    coverUrl = "https://i.ytimg.com/vi/kJQP7kiw5Fk/hqdefault.jpg",
                    description = "全球流行热播音乐趋势与精选曲目",
                    trackCount = 25
                )
            )
            else -> emptyList()
        }
    }

    /** The platform's playlist row of the explore page: the same list as [fetchPlaylistsForPlatform]. */
    suspend fun fetchPlatformPlaylists(platform: OnlinePlatform): List<OnlinePlaylist> = fetchPlaylistsForPlatform(platform)

    suspend fun resolveStream(sourcePath: String): ResolvedStream? = withContext(Dispatchers.IO) {
        when {
            sourcePath.startsWith("online://netease/") -> netease.resolveStream(sourcePath.removePrefix("online://netease/").substringBefore("?"))
            // Only the QQ result is wrapped here, with QQMusicSource.DEFAULT_HEADERS attached to
            // the stream.
            sourcePath.startsWith("online://qq/") -> qqMusic.resolveStream(sourcePath.removePrefix("online://qq/").substringBefore("?"))?.let { ResolvedStream(it, QQMusicSource.DEFAULT_HEADERS) }
            sourcePath.startsWith("online://bilibili/") -> bilibili.resolveStream(sourcePath.removePrefix("online://bilibili/").substringBefore("?"))
            // YouTube paths use the "ytmusic" prefix, not "youtube"; any unknown prefix yields
            // null.
            sourcePath.startsWith("online://ytmusic/") -> youtube.resolveStream(sourcePath.removePrefix("online://ytmusic/").substringBefore("?"))
            else -> null
        }
    }

    /**
     * Only Netease and QQ paths can yield lyrics; every other path returns null without a network
     * call.
     */
    suspend fun fetchLyrics(sourcePath: String): String? = withContext(Dispatchers.IO) {
        when {
            sourcePath.startsWith("online://netease/") -> netease.fetchLyrics(sourcePath.removePrefix("online://netease/").substringBefore("?"))
            sourcePath.startsWith("online://qq/") -> qqMusic.fetchLyrics(sourcePath.removePrefix("online://qq/").substringBefore("?"))
            else -> null
        }
    }

    // 获取用户创建歌单
    suspend fun fetchUserCreatedPlaylists(platform: OnlinePlatform): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchUserCreatedPlaylists()
            else -> emptyList()
        }
    }

    // 获取用户收藏歌单
    suspend fun fetchUserFavoritePlaylists(platform: OnlinePlatform, page: Int = 1, pageSize: Int = 30): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchUserFavoritePlaylists(page, pageSize)
            else -> emptyList()
        }
    }

    // 获取推荐歌单
    suspend fun fetchRecommendPlaylists(platform: OnlinePlatform, refresh: Boolean = false): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        // Platforms other than QQ fall back to their hot or fixed playlists, so refresh has no
        // effect for them.
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchRecommendPlaylists(refresh)
            else -> fetchPlaylistsForPlatform(platform)
        }
    }

    suspend fun fetchDailySongs(platform: OnlinePlatform): List<OnlineSong> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchRecommendDailySongs()
            // Netease has no daily list here: the first hot toplist's detail supplies up to 20
            // songs, and no toplists or a null detail give an empty list.
            OnlinePlatform.NETEASE -> {
                val playlists = netease.fetchHotToplists()
                playlists.firstOrNull()?.let { p ->
                    val detail = netease.fetchPlaylistDetail(p.id)
                    detail?.songs?.take(20) ?: emptyList()
                } ?: emptyList()
            }
            // The Bilibili and YouTube feeds are cut to their first 20 songs.
            OnlinePlatform.BILIBILI -> bilibili.fetchMusicRanking().take(20)
            OnlinePlatform.YOUTUBE -> youtube.fetchTrendingMusic().take(20)
            else -> emptyList()
        }
    }

    suspend fun fetchPrivateFm(platform: OnlinePlatform, num: Int = 15): List<OnlineSong> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchPrivateFm(num)
            else -> emptyList()
        }
    }

    /**
     * The fallback category id matches the default categoryId of fetchPlaylistSquare, so the two
     * stay consistent for other platforms.
     */
    suspend fun fetchPlaylistCategories(platform: OnlinePlatform): List<OnlinePlaylistCategory> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchPlaylistCategories()
            else -> listOf(OnlinePlaylistCategory("10000000", "全部"))
        }
    }

    /**
     * For platforms other than QQ, category, sort and paging are ignored and the same list as
     * fetchPlaylistsForPlatform comes back.
     */
    suspend fun fetchPlaylistSquare(platform: OnlinePlatform, categoryId: String = "10000000", sortId: String = "5", page: Int = 1, pageSize: Int = 30): List<OnlinePlaylist> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchPlaylistSquare(categoryId, sortId, page, pageSize)
            else -> fetchPlaylistsForPlatform(platform)
        }
    }

    suspend fun fetchPlaylistDetail(playlist: OnlinePlaylist): OnlinePlaylistDetail? = withContext(Dispatchers.IO) {
        val songs = when (playlist.platform) {
            // Netease and QQ return their own detail object directly, skipping the wrapping below.
            OnlinePlatform.NETEASE -> return@withContext netease.fetchPlaylistDetail(playlist.id)
            OnlinePlatform.QQ -> return@withContext qqMusic.fetchPlaylistDetail(playlist.id)
            OnlinePlatform.BILIBILI -> bilibili.fetchMusicRanking()
            OnlinePlatform.YOUTUBE -> youtube.fetchTrendingMusic()
            else -> return@withContext null
        }
        // trackCount is reset to the real song count, so a feed of 42 songs shows 42 instead of
        // the fixed 50 or 25.
        OnlinePlaylistDetail(
            playlist = playlist.copy(trackCount = songs.size),
            songs = songs
        )
    }

    suspend fun fetchMvSquare(platform: OnlinePlatform): List<OnlineSong> = withContext(Dispatchers.IO) {
        when (platform) {
            OnlinePlatform.QQ -> qqMusic.fetchMvSquare()
            // Bilibili and YouTube reuse their song feeds as the MV list.
            OnlinePlatform.BILIBILI -> bilibili.fetchMusicRanking()
            OnlinePlatform.YOUTUBE -> youtube.fetchTrendingMusic()
            else -> emptyList()
        }
    }

    suspend fun fetchArtistSquare(platform: OnlinePlatform, area: String = "-100", sex: String = "-100", genre: String = "-100", index: String = "-100", page: Int = 1, pageSize: Int = 30): List<OnlineArtist> = withContext(Dispatchers.IO) {
        when (platform) {
            // The index argument is handed to the source as initial; named arguments keep the
            // reordered parameters matched.
            OnlinePlatform.QQ -> qqMusic.fetchArtistSquare(area = area, genre = genre, sex = sex, initial = index, page = page, pageSize = pageSize)
            else -> emptyList()
        }
    }

    /** PlayableResolver's hook asks the manager as the online music repository. */
    fun getOnlineMusicRepository(): OnlineProviderManager = this

    /** No source hands in stream links from outside, so no song id has one. */
    fun hasImportedUrl(songId: Long): Boolean = false

    companion object {
        private const val TAG = "OnlineProviderManager"
    }
}
