/*
 * Adapts material3 composables to callers that pass arguments as loosely typed values plus a
 * default bitmask. w constructs a TonalPalette from a context. h, m, Scaffold, f and g cast their
 * content to the lambda type the library expects, then call the library inside compose with a
 * fixed key, choosing per parameter between the caller's value and a library default. A
 * parameter's bit is its position in the library call counting from 0, and a null argument usually
 * falls back the same way a set bit does. d differs: it is itself @Composable, takes no composer
 * or mask, and replaces nulls directly.
 */
package M

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.Shape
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
        // The cast runs before compose is called, so content that is not a function fails with
        // ClassCastException first.
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        compose(composer, -1360734549) {
            // Each of the three falls back to the enclosing theme's value, read inside the block,
            // when its bit value (1, 2 or 4) is set or the argument is null. For example, default
            // = 6 keeps only the given colorScheme.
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
        // content becomes a RowScope receiver lambda through P's cast before compose is called.
        @Suppress("UNCHECKED_CAST")
        val body = cast<@Composable RowScope.() -> Unit>(content)
        compose(composer, 1930349741) {
            // modifier falls back to Modifier on null alone, and a set 4 forces enabled to true
            // whatever was passed. elevation, border and interactionSource let null through, while
            // shape, colors and contentPadding replace it; an argument of the wrong type fails at
            // its as cast. For example, default = 20 gives enabled true and
            // ButtonDefaults.buttonColors(), with the rest as given.
            Button(
                onClick = onClick, modifier = modifier ?: Modifier, enabled = (default and 4) != 0 || enabled,
                shape = if ((default and 8) != 0 || shape == null) ButtonDefaults.shape else shape as Shape,
                colors = if ((default and 16) != 0 || colors == null) ButtonDefaults.buttonColors() else colors as ButtonColors,
                elevation = if ((default and 32) != 0) ButtonDefaults.buttonElevation() else elevation as ButtonElevation?,
                border = if ((default and 64) != 0) null else border as BorderStroke?,
                contentPadding = if ((default and 128) != 0 || contentPadding == null) ButtonDefaults.ContentPadding else contentPadding as PaddingValues,
                interactionSource = if ((default and 256) != 0) null else interactionSource as MutableInteractionSource?,
                content = body
            )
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
        // A single empty composable stands in for every slot that is left out.
        val none: @Composable () -> Unit = {}
        // A slot is empty when its bit is set or its argument is null; otherwise it is cast to a
        // no-argument composable.
        fun slot(bit: Int, value: Any?) = if ((default and (1 shl bit)) != 0 || value == null) none else value as @Composable () -> Unit
        compose(composer, -1219521777) {
            // floatingActionButtonPosition indexes Start, Center, End and EndOverlay as 0 to 3, so
            // any other value throws IndexOutOfBoundsException unless bit value 32 substitutes
            // End. With 128 set, the content color comes from contentColorFor of the container
            // color actually used, so 64 and 128 together give contentColorFor(background). For
            // example, default = 64 uses the theme background as container while keeping the
            // caller's contentColor.
            Scaffold(
                modifier = if ((default and 1) != 0 || modifier == null) Modifier else modifier,
                topBar = slot(1, topBar),
                bottomBar = slot(2, bottomBar),
                snackbarHost = slot(3, snackbarHost),
                floatingActionButton = slot(4, floatingActionButton),
                floatingActionButtonPosition = if ((default and 32) != 0) FabPosition.End else listOf(FabPosition.Start, FabPosition.Center, FabPosition.End, FabPosition.EndOverlay)[floatingActionButtonPosition],
                containerColor = if ((default and 64) != 0) MaterialTheme.colorScheme.background else containerColor,
                contentColor = if ((default and 128) != 0) contentColorFor(if ((default and 64) != 0) MaterialTheme.colorScheme.background else containerColor) else contentColor,
                contentWindowInsets = if ((default and 256) != 0 || contentWindowInsets == null) ScaffoldDefaults.contentWindowInsets else contentWindowInsets,
                content = cast<@Composable (PaddingValues) -> Unit>(content)
            )
        }
    }

    /**
     * DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors,
     * contentPadding, interactionSource). The callers pass the zero values (null, false) of the
     * arguments they leave unset; those take the library's defaults.
     */
    @Composable
    @JvmStatic
    fun d(
        text: @Composable () -> Unit,
        onClick: () -> Unit,
        modifier: androidx.compose.ui.Modifier?,
        leadingIcon: (@Composable () -> Unit)?,
        trailingIcon: (@Composable () -> Unit)?,
        enabled: Boolean,
        colors: androidx.compose.material3.MenuItemColors?,
        contentPadding: androidx.compose.foundation.layout.PaddingValues?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    ) {
        // Null arguments become Modifier, MenuDefaults.itemColors() and
        // DropdownMenuItemContentPadding, while leadingIcon, trailingIcon and interactionSource
        // pass through as given, null included.
        androidx.compose.material3.DropdownMenuItem(
            text = text,
            onClick = onClick,
            modifier = modifier ?: androidx.compose.ui.Modifier,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            colors = colors ?: androidx.compose.material3.MenuDefaults.itemColors(),
            contentPadding = contentPadding ?: androidx.compose.material3.MenuDefaults.DropdownMenuItemContentPadding,
            interactionSource = interactionSource,
        )
    }

    /** HorizontalDivider(modifier, thickness, color); bits 1 and 2 of default take the library's modifier and thickness. */
    @JvmStatic
    fun f(modifier: androidx.compose.ui.Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) {
        compose(composer, -1360734550) {
            // Without its bit, thickness is read as dp, so 1.5f gives 1.5.dp. color has no bit and
            // is always built from the long's bits.
            androidx.compose.material3.HorizontalDivider(
                modifier = if ((default and 1) != 0 || modifier == null) androidx.compose.ui.Modifier else modifier,
                thickness = if ((default and 2) != 0) androidx.compose.material3.DividerDefaults.Thickness else androidx.compose.ui.unit.Dp(thickness),
                color = androidx.compose.ui.graphics.Color(color.toULong()),
            )
        }
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content); bits 1 to 4 of default take the library's defaults. */
    @JvmStatic
    fun g(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.IconButtonColors?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        // As in h, the cast runs before compose is called.
        val body = cast<@Composable () -> Unit>(content)
        compose(composer, 1247523893) {
            // modifier (bit value 2) and colors (8) also fall back on null, a set 4 forces enabled
            // to true, and 16 drops interactionSource to null. For example, default = 10 yields
            // Modifier and IconButtonDefaults.iconButtonColors().
            androidx.compose.material3.IconButton(
                onClick = onClick,
                modifier = if ((default and 2) != 0 || modifier == null) Modifier else modifier,
                enabled = (default and 4) != 0 || enabled,
                colors = if ((default and 8) != 0 || colors == null) androidx.compose.material3.IconButtonDefaults.iconButtonColors() else colors,
                interactionSource = if ((default and 16) != 0) null else interactionSource,
                content = body,
            )
        }
    }
}
