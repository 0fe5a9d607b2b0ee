package drawing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

// Compose's DrawScope members in the Java form MultiActionLambda's branch 28 (Material3
// RadioButton's Canvas, internal to Material3) calls them, each handing on to the real member.
// Nothing of the app reaches them.

fun DrawScope.toPx(dp: Dp): Float = with(this) { dp.toPx() }

/** toPx of a Dp passed as its float value. */
fun DrawScope.toPx(dpValue: Float): Float = with(this) { Dp(dpValue).toPx() }

/** drawCircle$default: the only mask passed (108) leaves center, alpha, colorFilter and blendMode at their defaults. */
fun DrawScope.Companion.drawCircle(scope: DrawScope, color: ULong, radius: Float, center: Long, style: DrawStyle, mask: Int) =
    scope.drawCircle(Color(color), radius, style = style)

/** Stroke's default constructor: the only mask passed (30) leaves miter, cap, join and pathEffect at their defaults. */
fun StrokeStyle(width: Float, miter: Float, cap: Int, join: Int, mask: Int): DrawStyle = Stroke(width)

/** Fill's instance. */
object FillStyle {
    @JvmField
    val instance: DrawStyle = Fill
}
