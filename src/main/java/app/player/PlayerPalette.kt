/*
 * Converts the player's dynamic theme between packed long colours and Compose colours, in both
 * directions. PlayerPalette.from unpacks each long of a PlayerDynamicTheme into a Color, and the
 * internal PlayerDynamicTheme function packs Compose colours back into longs for the theme's
 * constructor. Both directions only reinterpret the 64 bits (Color.value as ULong to Long and
 * back), so a colour comes back unchanged after a round trip. paletteFromArtwork applies this to
 * cover art: it loads the theme off the main thread and converts it.
 */
package app.player

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The player screen's colours as Compose colours: PlayerDynamicTheme (the same fields, held as
 * packed longs) in the form PlayerUi.kt reads. Arguments follow PlayerDynamicTheme's constructor.
 */
data class PlayerPalette(
    val bgTop: Color,
    val bgBottom: Color,
    val ambientGlow: Color,
    val surface: Color,
    val accent: Color,
    val onAccent: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val controlTint: Color,
    val progressTrack: Color,
    val progressActive: Color,
    val playButtonContainer: Color,
    val playButtonIcon: Color,
    val isDark: Boolean,
) {
    /**
     * Light and Dark are built once, when the companion is first used, from the theme's LIGHT and
     * DARK constants.
     */
    companion object {
        val Light = from(PlayerDynamicTheme.LIGHT)
        val Dark = from(PlayerDynamicTheme.DARK)

        /**
         * The arguments are positional, so their order must match PlayerPalette's fields: the
         * fourteen colours, then isDark.
         */
        fun from(theme: PlayerDynamicTheme) = PlayerPalette(
            Color(theme.backgroundTop.toULong()), Color(theme.backgroundBottom.toULong()),
            Color(theme.ambientGlow.toULong()), Color(theme.surface.toULong()), Color(theme.accent.toULong()),
            Color(theme.onAccent.toULong()), Color(theme.textPrimary.toULong()), Color(theme.textSecondary.toULong()),
            Color(theme.textTertiary.toULong()), Color(theme.controlTint.toULong()), Color(theme.progressTrack.toULong()),
            Color(theme.progressActive.toULong()), Color(theme.playButtonContainer.toULong()),
            Color(theme.playButtonIcon.toULong()), theme.isDark,
        )
    }
}

/** The cover's colours (PaletteColors through loadArtwork's cache), or null without a usable cover. */
suspend fun paletteFromArtwork(context: Context, coverUri: Uri?): PlayerPalette? {
    // A null cover returns null at once, without switching dispatcher.
    val uri = coverUri ?: return null
    // loadArtwork runs on the IO dispatcher; if it gives null, the safe call passes that on as a
    // null palette.
    return withContext(Dispatchers.IO) { loadArtwork(uri, context) }?.let { PlayerPalette.from(it) }
}

/** PlayerDynamicTheme's constructor in the form PaletteColors calls it (named, Compose colours). */
internal fun PlayerDynamicTheme(
    primary: Color,
    primaryContainer: Color,
    buttonContainer: Color,
    background: Color,
    secondary: Color,
    backdrop: Color,
    onPrimary: Color,
    onPrimaryContainer: Color,
    onBackground: Color,
    onButtonContainer: Color,
    onSurfaceVariant: Color,
    onSecondary: Color,
    onTertiary: Color,
    surface: Color,
    dark: Boolean,
) = PlayerDynamicTheme(
    primary.value.toLong(), primaryContainer.value.toLong(), buttonContainer.value.toLong(),
    background.value.toLong(), secondary.value.toLong(), backdrop.value.toLong(), onPrimary.value.toLong(),
    onPrimaryContainer.value.toLong(), onBackground.value.toLong(), onButtonContainer.value.toLong(),
    onSurfaceVariant.value.toLong(), onSecondary.value.toLong(), onTertiary.value.toLong(), surface.value.toLong(),
    dark,
)
