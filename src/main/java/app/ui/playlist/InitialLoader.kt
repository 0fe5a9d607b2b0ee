package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/**
 * The view model's first load: the enabled platforms and the selected one's login state from the
 * account manager, then the selected platform's explore content.
 */
class InitialLoader(private val viewModel: OnlineMusicViewModel) {
    suspend fun load() = coroutineScope {
        val accounts = viewModel.accountManager.accountsState.value
        val enabled = OnlinePlatform.values().filter { accounts[it]?.enabled == true }
            .ifEmpty { viewModel.mutableState.value.enabledPlatforms }
        val current = viewModel.mutableState.value.selectedPlatform
        val platform = if (current in enabled) current else enabled.first()
        val account = viewModel.accountManager.getAccountState(platform)
        viewModel.mutableState.update {
            it.copy(
                enabledPlatforms = enabled,
                selectedPlatform = platform,
                isCurrentPlatformLoggedIn = account.isLoggedIn,
                currentPlatformUserName = account.userName,
            )
        }
        PlatformContentLoader(viewModel, platform, false).load(this)
    }
}
