/*
 * Binds a platform to a callback as a no-argument function that hands that platform to the
 * callback in every mode.
 */
package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlatform

class PlatformCallback(
    val callback: (OnlinePlatform) -> Unit,
    val platform: OnlinePlatform,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        return when (mode) {
            0 -> callback.invoke(platform)

            else -> callback.invoke(platform)
        }
    }
}
