package tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Material3's RadioButtonTokens.IconSize (internal to Material3), as MultiActionLambda's branch 28
// (RadioButton's Canvas) reads it; nothing of the app reaches it.
object ProgressTokens {
    val diameter: Dp = 20.dp
}
