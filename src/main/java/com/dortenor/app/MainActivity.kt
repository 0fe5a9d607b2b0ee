package com.dortenor.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import app.compose.ArrowBackIcons
import app.theme.AppThemeSettings
import app.theme.MonetColorSource
import app.theme.ThemeMode
import app.theme.ThemeSettingsStore
import app.ui.settings.CustomSourceCallback
import app.ui.settings.LyricsViewModel

/**
 * The launcher activity: draws behind the system bars and sets the Compose content to the app's
 * root, AppTheme around MainScreen, fed by the saved theme settings; MainScreen's seven setters go
 * through ThemeSettingsStore.update.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val store = (application as DortenorApp).themeSettingsStore
        // The active saved custom source's script loads as the app starts (LyricsViewModel's
        // SourceHealthManager), so the stream resolver's JS step has it before 数据与网络 opens.
        ViewModelProvider(this, (application as DortenorApp).viewModelFactory)[LyricsViewModel::class.java]
        // Modes 6 to 12 of CustomSourceCallback are the store's setters, each an update of the settings.
        val setters = (6..12).map { mode ->
            CustomSourceCallback(1, store, ThemeSettingsStore::class.java, "update", "update(Lkotlin/jvm/functions/Function1;)V", 0, mode)
        }
        setContent {
            ThemedContent(store) { settings ->
                ArrowBackIcons.MainScreen(
                    settings, setters[0], setters[1], setters[2], setters[3], setters[4], setters[5], setters[6],
                    null, currentComposer, 0
                )
            }
        }
    }
}

/** ArrowBackIcons.AppTheme fed by the saved theme settings, around [content] (MainScreen, the web login's screen). */
@Composable
fun ThemedContent(store: ThemeSettingsStore, content: @Composable (AppThemeSettings) -> Unit) {
    val settings by store.settingsFlow.collectAsState()
    val dark = when (settings.themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    // The custom color seeds CUSTOM, the image's seed color IMAGE (the custom one while there is none).
    val seed = if (settings.monetColorSource == MonetColorSource.IMAGE) settings.imageSeedColorArgb ?: settings.customSeedColorArgb else settings.customSeedColorArgb
    ArrowBackIcons.AppTheme(
        dark, settings.monetColorSource == MonetColorSource.WALLPAPER, settings.accentColor.color,
        settings.monetColorSource, Color(seed).value.toLong(), composableLambdaInstance(-1905226364, true, @Composable { content(settings) }),
        currentComposer, 0, 0
    )
}
