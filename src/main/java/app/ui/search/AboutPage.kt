/*
 * Supplies the settings categories' general and about icons and two row composables painted from
 * an AboutColorScheme. Each row opens a restart group, builds its Row inside a nested compose
 * group, and on closing registers a SettingsItemContent2 as the scope's update callback, so
 * Compose can redraw that row alone with the same title, colors, click handler and changed flags.
 * The two rows build SettingsItemContent2 from the same values in different argument orders.
 */
package app.ui.search

import P.compose
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.settings.AboutColorScheme
import app.ui.settings.SettingsItemContent2

/** The settings categories' general and about icons, and the about scheme's two row kinds. */
object AboutPage {
    @JvmStatic
    fun getSettingsIcon(): ImageVector = Icons.Filled.Settings

    @JvmStatic
    fun getInfo(): ImageVector = Icons.Filled.Info

    /** A row in the about colors: the title and a chevron; it restarts through SettingsItemContent2 (mode 0). */
    @JvmStatic
    fun SettingsListItem(changed: Int, colors: AboutColorScheme, composer: Composer, title: String, onClick: () -> Unit) {
        // This must be paired with endRestartGroup below; anything composed between them belongs
        // to this restartable row.
        val group = composer.startRestartGroup(-1286432120)
        compose(group, -1286432121) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Color values from the scheme are turned into Color's packed form with toULong;
                // weight(1f) lets the title fill the row and pushes the chevron to its end.
                Text(title, Modifier.weight(1f), color = Color(colors.textPrimary.toULong()))
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = Color(colors.chevColor.toULong()))
            }
        }
        // endRestartGroup returns null when there is no scope to restart, so the ?. registers the
        // callback only when Compose keeps one.
        group.endRestartGroup()?.updateScope(SettingsItemContent2(title, colors, onClick, changed))
    }

    /** A row in the about colors: an accent icon and the title; it restarts through SettingsItemContent2 (mode 1). */
    @JvmStatic
    fun IconTextRow(changed: Int, colors: AboutColorScheme, composer: Composer, title: String, onClick: () -> Unit) {
        val group = composer.startRestartGroup(-1286432122)
        compose(group, -1286432123) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Unlike SettingsListItem, the icon leads and is tinted with the scheme's accent,
                // with a fixed 12 dp gap before the title.
                Icon(Icons.Filled.Info, null, tint = Color(colors.accent.toULong()))
                Spacer(Modifier.width(12.dp))
                Text(title, color = Color(colors.textPrimary.toULong()))
            }
        }
        // Same registration as above, but the callback is built with onClick before colors.
        group.endRestartGroup()?.updateScope(SettingsItemContent2(title, onClick, colors, changed))
    }
}
