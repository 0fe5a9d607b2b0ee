package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

/** One entry of a settings group as SectionContentLambda lists them: icon, title and subtitle. */
data class SettingsItem(val icon: ImageVector?, val title: String, val subtitle: String?)

/** A settings row (SettingsScreens.showSettingRow under the name the group lambdas call). */
@Composable
fun SettingRow(icon: ImageVector?, title: String, subtitle: String?, onClick: () -> Unit) =
    SettingsScreens.showSettingRow(icon, title, subtitle, onClick)

/** The divider between settings rows (SettingsScreens.showDivider); modifier is unused by its callers. */
@Composable
fun SettingsDivider(modifier: Modifier? = null) = SettingsScreens.showDivider()

/**
 * A switch row titled by string resources (SettingsScreens.showSwitchItem); the two slots after
 * them are null at every caller and unused.
 */
@Composable
fun showSwitchItem(icon: ImageVector?, title: Int, subtitle: Int, p3: Any?, p4: Any?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    SettingsScreens.showSwitchItem(icon, stringResource(title), stringResource(subtitle), checked, onCheckedChange)

/**
 * A row titled by string resources with its current value (SettingsScreens.showTextItem, the value
 * after the subtitle); the two slots after the resources are null at every caller and unused.
 */
@Composable
fun showTextItem(icon: ImageVector?, title: Int, subtitle: Int, p3: Any?, p4: Any?, value: String, onClick: () -> Unit) =
    SettingsScreens.showTextItem(icon, stringResource(title), stringResource(subtitle) + " · " + value, onClick)

/** The divider between settings rows (SettingsScreens.showDivider). */
@Composable
fun showDivider() = SettingsScreens.showDivider()
