package app.ui.settings

import flows.MappedFlow

/**
 * Collects the view model's state through [MappedFlow] until the calling scope is cancelled.
 */
suspend fun loadSession(viewModel: SettingsViewModel) {
    // uiState is read once here, so a later reassignment of the property is not collected.
    val state = viewModel.uiState
    val flow = A4.V_2.h(MappedFlow(state, 1))
    val collector = A4.D_2(5, viewModel)
    flow.t(collector)
}
