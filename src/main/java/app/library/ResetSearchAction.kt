/*
 * Leaves search mode by clearing the search and selection flags, emptying the stored query and
 * setting the filter back to ALL.
 */
package app.library

import androidx.compose.runtime.MutableState

class ResetSearchAction(
    private val viewModel: LibraryViewModel,
    private val activeSearch: MutableState<Boolean>,
    private val selectionMode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activeSearch.value = false
        selectionMode.value = false
        viewModel.setQuery("")
        viewModel.setFilter(LibraryItem.ALL)
    }
}
