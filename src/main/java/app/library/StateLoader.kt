package app.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class StateLoader(val viewModel:LibraryViewModel,val loadedId:String):suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.uiState.update {
            it.copy(
                isSearchingOnline = true
            )
        }

        // If search throws, isSearchingOnline stays true, because it is cleared only together with
        // the results.
        val results = viewModel.onlineMusicService.search(loadedId)

        viewModel.uiState.update {
            it.copy(
                onlineSearchResults = results,
                isSearchingOnline = false,
            )
        }
    }
}
