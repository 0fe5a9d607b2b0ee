/*
 * Lays out a top app bar in a full-width box of a fixed height. The navigation icon is pinned to
 * the start, the title column sits in the middle or at the start, and the actions are pinned to
 * the end. Each slot gets its own LocalContentColor, and the title also gets a text style.
 */
package M

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

/** AppBarKt's private top-bar layout under its obfuscated name: navigation icon, title and actions in one row of the given height. */
object L_2 {
    @Composable
    @JvmStatic
    fun c(
        modifier: Modifier,
        heightPx: Float,
        navigationIconContentColor: Color,
        titleContentColor: Color,
        actionIconContentColor: Color,
        title: @Composable () -> Unit,
        titleTextStyle: TextStyle,
        titleVerticalArrangement: Arrangement.Vertical,
        titleHorizontalArrangement: Arrangement.Horizontal,
        navigationIcon: @Composable () -> Unit,
        actions: @Composable () -> Unit,
    ) {
        // The height arrives in pixels and is converted with the current density, so 192 px at
        // density 3 becomes 64 dp.
        val height = with(LocalDensity.current) { heightPx.toDp() }
        Box(modifier.fillMaxWidth().height(height)) {
            Box(Modifier.align(Alignment.CenterStart)) {
                CompositionLocalProvider(LocalContentColor provides navigationIconContentColor, content = navigationIcon)
            }
            // Only an arrangement equal to Arrangement.Center centres the title across the whole
            // bar; any other arrangement aligns it to the start. The three children share one Box
            // and are placed independently, so none reserves space for the others.
            Column(
                Modifier.fillMaxHeight().align(if (titleHorizontalArrangement == Arrangement.Center) Alignment.Center else Alignment.CenterStart),
                verticalArrangement = titleVerticalArrangement,
            ) {
                CompositionLocalProvider(LocalContentColor provides titleContentColor) { ProvideTextStyle(titleTextStyle, title) }
            }
            Row(Modifier.align(Alignment.CenterEnd)) {
                CompositionLocalProvider(LocalContentColor provides actionIconContentColor, content = actions)
            }
        }
    }
}
