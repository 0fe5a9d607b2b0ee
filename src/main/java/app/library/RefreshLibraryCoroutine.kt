/*
 * Passes query changes to callback 0 once 300 ms pass without a newer value, skipping repeats of
 * the last one.
 */
package app.library

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(FlowPreview::class)
internal suspend fun refreshLibraryCoroutine(viewModel: LibraryViewModel) {
    viewModel.queryState
        .debounce(300L)
        .distinctUntilChanged()
        .collect(ViewModelCallback(viewModel, 0))
}
