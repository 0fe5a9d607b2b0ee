/*
 * Mirrors a shown flag into a loading flag, setting it at once while shown and clearing it only
 * 2.5 seconds after hiding.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal class IdleHideJob(
    private val shown: State<Boolean>,
    private val loading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (shown.value) {
            loading.value = true
        } else if (loading.value) {
            delay(2_500L)
            loading.value = false
        }
    }
}
