package O

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The top app bar's size token under its obfuscated name: a is the container height. */
object v_2 {
    val a: Dp = 64.dp
}
