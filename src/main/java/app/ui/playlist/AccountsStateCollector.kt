/*
 * Extension on OnlineMusicViewModel that suspends while it collects the accounts flow. On every
 * emission it refreshes the tabs' logged-in state. It reloads the explore home only when the
 * explore feature is unlocked and an earlier load has filled the platform snapshot.
 */
package app.ui.playlist

import kotlinx.coroutines.flow.update

/**
 * 持续收集账号状态变化，并在需要时重新加载探索首页。
 */
internal suspend fun OnlineMusicViewModel.AccountsStateCollector() {
        accountManager.accountsState.collect { accounts ->
            refreshTabLoggedInState()

            // 账号变化后重新加载首页（若探索功能已解锁）。
            // 仅在已有过一次成功加载（loadedPlatformsSnapshot 非空）后再生效。
            val explorePaths = app.data.local.PreferencesManager.ExplorePaths
            if (accountManager.isFeatureUnlocked(explorePaths) &&
                loadedPlatformsSnapshot.isNotEmpty()
            ) {
                // The snapshot is copied before the reload, so the comparison below sees the
                // platforms as they were.
                val prevPlatforms = loadedPlatformsSnapshot.toList()
                val currentPlatforms = accountManager.getEnabledPlatforms()
                AppLog.i(
                    "ExploreVM",
                    "accountsStateCollector: reload triggered prev=${prevPlatforms.map { it.code }} current=${currentPlatforms.map { it.code }}"
                )
                // List equality is ordered and element-wise, so the refresh indicator turns on
                // only when the platform list changed, e.g. [A, B] to [A]; a login on an unchanged
                // list reloads without it.
                _state.update { it.copy(isRefreshing = prevPlatforms != currentPlatforms) }
                loadHomeForEnabledPlatforms()
            }
        }
    }
