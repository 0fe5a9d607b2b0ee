/*
 * Supplies a button's row content as a composable lambda object: one semibold text whose wording
 * depends on the closing flag.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class ButtonLabelComposable(private val closing: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The RowScope receiver is not used; the text just sits in the caller's row.
        Text(
            text = if (closing) "关闭计时" else "取消",
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
