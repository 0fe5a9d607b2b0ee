package app.flow

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector of Compose's collectIsFocusedAsState (mode 0) and collectIsHoveredAsState (mode 1):
 * keeps the interactions still open in [items] and sets [state] to whether any is.
 */
class ListStateCollector(
    private val items: MutableList<Any>,
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (mode == 0) {
            when (value) {
                is FocusInteraction.Focus -> items.add(value)
                is FocusInteraction.Unfocus -> items.remove(value.focus)
            }
        } else {
            when (value) {
                is HoverInteraction.Enter -> items.add(value)
                is HoverInteraction.Exit -> items.remove(value.enter)
            }
        }
        state.value = items.isNotEmpty()
    }
}
