@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback4

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/*
 * Compose's own text-field cursor (its blink and its drawing), as SettingsSectionLambda's case 0
 * names them. The app's text fields run Compose's cursor; nothing of the app reaches case 0.
 */

internal fun CursorBlinkLambda(state: CursorAnimationState, unused: Any?): suspend CoroutineScope.() -> Unit = { state.snapToVisibleAndAnimate() }

internal fun CursorDrawLambda(state: CursorAnimationState, mapping: OffsetMapping, value: TextFieldValue, field: LegacyTextFieldState, brush: Brush, id: Int): ContentDrawScope.() -> Unit = {
    drawContent()
    val rect = field.layoutResult?.value?.getCursorRect(mapping.originalToTransformed(value.selection.start)) ?: Rect.Zero
    if (state.cursorAlpha != 0f) drawLine(brush, rect.topCenter, rect.bottomCenter, 2.dp.toPx(), alpha = state.cursorAlpha)
}
