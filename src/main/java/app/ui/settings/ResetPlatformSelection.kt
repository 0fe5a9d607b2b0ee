/*
 * Clears two Compose states when invoked. Mode 0 clears the platform state if it is set, and
 * otherwise the secondary state, so two calls clear them one at a time. Any other mode clears both
 * at once.
 */
package app.ui.settings

import androidx.compose.runtime.MutableState
import com.dortenor.app.data.source.provider.OnlinePlatform

class ResetPlatformSelection(
    private val platformState: MutableState<OnlinePlatform?>,
    private val secondaryState: MutableState<Any?>,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                if (platformState.value !== null) {
                    platformState.value = null
                } else {
                    secondaryState.value = null
                }
            }

            else -> {
                platformState.value = null
                secondaryState.value = null
            }
        }
    }
}
