/*
 * Loads everything a platform's explore page shows by starting seven provider fetches at once in
 * the caller's scope, then writing all their results in one state update. Each fetch has its own
 * fallback, so a failing source leaves only its own section empty instead of failing the rest.
 * Failed categories fall back to the single default category. The refresh flag picks which
 * progress flag is raised, which square page is requested and what is passed to
 * fetchRecommendPlaylists.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylistCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

class PlatformContentLoader(
    private val viewModel: OnlineMusicViewModel,
    private val platform: OnlinePlatform,
    private val refresh: Boolean,
) {
    suspend fun load(scope: CoroutineScope) {
        // A refresh keeps the current error message and raises only isRefreshing; a first load
        // raises isLoading and clears the error.
        viewModel.mutableState.update {
            if (refresh) {
                it.copy(
                    isRefreshing = true,
                )
            } else {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                )
            }
        }
        try {
            // A refresh asks for the view model's current page, a first load for page 1.
            val page = if (refresh) viewModel.phase else 1
            // Every async block starts before the first await, so the fetches run concurrently and
            // the total wait is that of the slowest one.
            val categoriesDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchPlaylistCategories(platform) }.getOrElse {
                    listOf(
                        OnlinePlaylistCategory("10000000", "全部"),
                    )
                }
            }
            val platformPlaylistsDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchPlatformPlaylists(platform) }.getOrElse { emptyList() }
            }
            val dailySongsDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchDailySongs(platform) }.getOrElse { emptyList() }
            }
            val recommendDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchRecommendPlaylists(platform, refresh) }.getOrElse {
                    emptyList()
                }
            }
            val playlistSquareDeferred = scope.async {
                runCatching {
                    // The square is fetched here with an empty category id, not the selected one;
                    // PlaylistSquareLoader2 is the path that passes a category.
                    viewModel.providerManager.fetchPlaylistSquare(
                        platform = platform,
                        categoryId = "",
                        page = page,
                    )
                }.getOrElse { emptyList() }
            }
            val artistsDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchArtistSquare(platform) }.getOrElse { emptyList() }
            }
            val mvsDeferred = scope.async {
                runCatching { viewModel.providerManager.fetchMvSquare(platform) }.getOrElse { emptyList() }
            }
            // Awaited in a fixed order; because each block catches its own failure, these awaits
            // return the fallback instead of throwing.
            val categories = categoriesDeferred.await()
            val platformPlaylists = platformPlaylistsDeferred.await()
            val dailySongs = dailySongsDeferred.await()
            val recommendPlaylists = recommendDeferred.await()
            val playlistSquare = playlistSquareDeferred.await()
            val artists = artistsDeferred.await()
            val mvs = mvsDeferred.await()
            // Both flags are lowered together because either may have been raised above; toplists
            // receives the same list as playlists.
            viewModel.mutableState.update {
                it.copy(
                    playlistCategories = categories,
                    playlists = platformPlaylists,
                    dailySongs = dailySongs,
                    recommendPlaylists = recommendPlaylists,
                    squarePlaylists = playlistSquare,
                    artists = artists,
                    mvList = mvs,
                    toplists = platformPlaylists,
                    isLoading = false,
                    isRefreshing = false,
                )
            }
        } catch (error: Exception) {
            // Reached only by an exception that escapes the per-fetch fallbacks; all seven
            // sections keep their previous values and only the flags and the message change.
            viewModel.mutableState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = error.message,
                )
            }
        }
    }
}
