package M

import P.compose
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults as D
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/** ProgressIndicatorKt under its obfuscated name: a is CircularProgressIndicator; default bits 2, 8, 16 take its color, track color, cap. */
object a2_2 {
    @JvmStatic
    fun a(modifier: Modifier, color: Long, strokeWidth: Int, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, default: Int) = compose(composer, -1322357917) {
        CircularProgressIndicator(modifier, if ((default and 2) != 0) D.circularColor else Color(color.toULong()), strokeWidth.dp,
            if ((default and 8) != 0) D.circularIndeterminateTrackColor else Color(trackColor.toULong()), if ((default and 16) != 0) D.CircularIndeterminateStrokeCap else StrokeCap.Butt)
    }
}
