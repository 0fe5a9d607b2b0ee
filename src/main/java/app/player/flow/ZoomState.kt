package app.player.flow

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

/**
 * The shift MultiplexCollector applies to press positions ([scale]), with the presses still down
 * mapped to their shifted copies.
 */
class ZoomState(val scale: Offset) {
    @JvmField
    val map: MutableMap<PressInteraction.Press, PressInteraction.Press> = HashMap()

    companion object {
        /** The press position moved by the shift. */
        @JvmStatic
        fun combine(position: Offset, shift: Offset): Offset = position + shift
    }
}
