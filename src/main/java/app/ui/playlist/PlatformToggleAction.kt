/*
 * Runs the tap handling for an OnlineMusicViewModel with no arguments; the viewModel and index are
 * fixed at construction, and invoke always returns a4.q_2.a.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlin.jvm.internal.Lambda

/**
 * 在线音乐页的点击回调：index 为 0 时轮转 phase 并用当前平台重新拉取，否则用当前搜索词重新搜索。
 */
class PlatformToggleAction(
    @JvmField val viewModel: OnlineMusicViewModel,
    @JvmField val index: Int,
) : Lambda<Any>(0), n4.a_2 {

    override fun invoke(): Any {
        when (index) {
            0 -> {
                // From a non-negative start, phase cycles through 1 to 5: 5 becomes 5 % 5 + 1 = 1,
                // and 2 becomes 3.
                viewModel.phase = viewModel.phase % 5 + 1
                // The cast throws if uiState holds anything but an ExploreUiState.
                val platform: OnlinePlatform = (viewModel.uiState.value as ExploreUiState).selectedPlatform
                x4.B_2.t(androidx.lifecycle.O_2.l(viewModel), null, null, FetchPlatformJob(viewModel, platform, null, true), 3)
            }
            else -> viewModel.search((viewModel.uiState.value as ExploreUiState).searchQuery)
        }
        return a4.q_2.a
    }
}
