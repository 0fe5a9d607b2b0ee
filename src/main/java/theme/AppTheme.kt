package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app theme around screens outside MainActivity (the web login). Until the app's own AppTheme
 * (ArrowBackIcons.AppTheme, fed by ThemeSettingsStore) is in the build this is Material 3's defaults.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
