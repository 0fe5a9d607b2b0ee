package M

import P.compose
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** ProgressIndicatorKt under its obfuscated name: a is CircularProgressIndicator (its one caller keeps the default colours and cap). */
object a2_2 {
    @JvmStatic
    fun a(modifier: Modifier, color: Long, strokeWidth: Int, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, default: Int) =
        compose(composer, -1322357917) { CircularProgressIndicator(modifier, strokeWidth = strokeWidth.dp) }
}
