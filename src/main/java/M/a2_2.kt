package M

import P.compose
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * ProgressIndicatorKt under its obfuscated name: a is material3's CircularProgressIndicator(modifier,
 * color, strokeWidth (dp), trackColor, strokeCap); a set bit of default (2 color, 8 track colour,
 * 16 cap) takes the library's default.
 */
object a2_2 {
    @JvmStatic
    fun a(modifier: Modifier, color: Long, strokeWidth: Int, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, default: Int) {
        compose(composer, -1322357917) {
            CircularProgressIndicator(
                modifier,
                if ((default and 2) != 0) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
                strokeWidth.dp,
                if ((default and 8) != 0) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
                if ((default and 16) != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else StrokeCap.Butt,
            )
        }
    }
}
