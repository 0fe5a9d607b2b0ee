@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback4

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

// Compose's text-field cursor blink and drawing, as SettingsSectionLambda's unreached case 0 names them.
internal fun CursorBlinkLambda(state: CursorAnimationState, unused: Any?): suspend CoroutineScope.() -> Unit = { state.snapToVisibleAndAnimate() }

internal fun CursorDrawLambda(state: CursorAnimationState, mapping: OffsetMapping, value: TextFieldValue, field: LegacyTextFieldState, brush: Brush, id: Int): ContentDrawScope.() -> Unit = {
    drawContent()
    val rect = field.layoutResult?.value?.getCursorRect(mapping.originalToTransformed(value.selection.start)) ?: Rect.Zero
    drawLine(brush, rect.topCenter, rect.bottomCenter, 2f, alpha = state.cursorAlpha)
}
