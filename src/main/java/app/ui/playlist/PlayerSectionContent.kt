/*
 * Renders small composable pieces chosen by kind. These are a credential prompt label built from
 * the selected platform's display name, or the composable held in a State, optionally wrapped by
 * V3.b_2.d with a semantics modifier. Kind 2 reuses kind 1 by building a new instance over the
 * same state, so that state must hold a composable for both kinds.
 */
package app.ui.playlist

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

class PlayerSectionContent(
    private val state: Any,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = state as State<ExploreUiState>
                // The label reads state.value, so it updates when the selected platform changes.
                Text("输入 ${state.value.selectedPlatform.displayName} 凭证")
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (state as State<@Composable () -> Unit>).value()
            }
            2 -> {
                V3.b_2.d(
                    Modifier.semantics(
                        false,
                        Z0.b_2.n
                    ),
                    {
                        PlayerSectionContent(state, 1).invoke()
                    }
                )
            }
            else -> {
                val a1 = Z0.i_2.a

                @Suppress("UNCHECKED_CAST")
                (state as State<@Composable () -> Unit>).value()
            }
        }
    }
}
