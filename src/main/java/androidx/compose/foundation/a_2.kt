package androidx.compose.foundation

import androidx.compose.ui.semantics.Role
import androidx.compose.material3.ripple
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Foundation's Background/Clickable top-level functions under their obfuscated name. */
object a_2 {
    /** Modifier.background(color, shape) with the color as a long */
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /** Modifier.combinedClickable(interactionSource, ripple, role, onClick, onLongClick); mask marks the defaults left out. */
    @JvmStatic
    @OptIn(ExperimentalFoundationApi::class)
    fun g(
        modifier: Modifier, interactionSource: MutableInteractionSource?, role: Role?, onClick: () -> Unit, onLongClick: (() -> Unit)?, mask: Int,
    ): Modifier = modifier.combinedClickable(interactionSource, ripple(), role = role, onLongClick = onLongClick, onClick = onClick)
}
