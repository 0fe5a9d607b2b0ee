package M

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import P.cast
import P.compose

/** Material3's merged top-level functions under their obfuscated name. */
object z0_2 {
    /** dynamicTonalPalette */
    @JvmStatic
    fun w(context: Context): TonalPalette = TonalPalette(context)

    /** MaterialTheme(colorScheme, shapes, typography, content); bits 1, 2, 4 of default take the theme's own. */
    @JvmStatic
    fun h(colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, content: Any?, composer: Composer, changed: Int, default: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        compose(composer, -1360734549) {
            MaterialTheme(
                colorScheme = if ((default and 1) != 0 || colorScheme == null) MaterialTheme.colorScheme else colorScheme,
                shapes = if ((default and 2) != 0 || shapes == null) MaterialTheme.shapes else shapes,
                typography = if ((default and 4) != 0 || typography == null) MaterialTheme.typography else typography,
                content = body
            )
        }
    }

    /** Button(onClick, ..., content); the set bits 1 to 8 of default take the library's defaults for the parameters between. */
    @JvmStatic
    fun m(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, contentPadding: Any?, interactionSource: Any?, content: Any, composer: Composer, changed: Int, default: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = cast<@Composable RowScope.() -> Unit>(content)
        compose(composer, 1930349741) {
            Button(onClick = onClick, modifier = modifier ?: Modifier, enabled = (default and 4) != 0 || enabled, content = body)
        }
    }

    /**
     * Scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, fabPosition,
     * containerColor, contentColor, contentWindowInsets, content); a set bit of default takes the
     * library's default for that parameter.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Scaffold(
        modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?,
        floatingActionButtonPosition: Int, containerColor: Color, contentColor: Color, contentWindowInsets: WindowInsets?,
        content: Any, composer: Composer, changed: Int, default: Int
    ) {
        val none: @Composable () -> Unit = {}
        fun slot(bit: Int, value: Any?) = if ((default and (1 shl bit)) != 0 || value == null) none else value as @Composable () -> Unit
        compose(composer, -1219521777) {
            Scaffold(
                modifier = if ((default and 1) != 0 || modifier == null) Modifier else modifier,
                topBar = slot(1, topBar),
                bottomBar = slot(2, bottomBar),
                snackbarHost = slot(3, snackbarHost),
                floatingActionButton = slot(4, floatingActionButton),
                floatingActionButtonPosition = if ((default and 32) != 0) FabPosition.End else listOf(FabPosition.Start, FabPosition.End, FabPosition.Center, FabPosition.EndOverlay)[floatingActionButtonPosition],
                containerColor = containerColor,
                contentColor = contentColor,
                contentWindowInsets = if ((default and 256) != 0 || contentWindowInsets == null) ScaffoldDefaults.contentWindowInsets else contentWindowInsets,
                content = cast<@Composable (PaddingValues) -> Unit>(content)
            )
        }
    }
}
