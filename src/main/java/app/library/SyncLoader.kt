package app.library

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hands syncProgress and onLoaded to setFavorite.
 */
class SyncLoader(
    val viewModel: LibraryViewModel,
    val syncProgress: Long,
    val onLoaded: Boolean,
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setFavorite(syncProgress, onLoaded)
    }
}
