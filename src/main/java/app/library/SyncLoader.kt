package app.library

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hands syncProgress and onLoaded to updateSongOverride.
 */
class SyncLoader(
    val viewModel: LibraryViewModel,
    val syncProgress: Long,
    val onLoaded: Boolean,
) : suspend CoroutineScope.() -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.updateSongOverride(syncProgress, onLoaded)
    }
}
