package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that (re)loads one platform's explore content: PlatformContentLoader run in the
 * launching scope. continuation is the decompiled coroutine's slot (always null at the call).
 */
class FetchPlatformJob(
    private val viewModel: OnlineMusicViewModel,
    private val platform: OnlinePlatform,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlatformContentLoader(viewModel, platform, refresh).load(scope)
    }
}
