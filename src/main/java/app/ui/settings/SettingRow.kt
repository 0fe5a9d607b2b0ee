package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** One entry of a settings group as SectionContentLambda lists them: icon, title and subtitle. */
data class SettingsItem(val icon: ImageVector?, val title: String, val subtitle: String?)

/** A settings row (SettingsScreens.showSettingRow under the name the group lambdas call). */
@Composable
fun SettingRow(icon: ImageVector?, title: String, subtitle: String?, onClick: () -> Unit) =
    SettingsScreens.showSettingRow(icon, title, subtitle, onClick)

/** The divider between settings rows (SettingsScreens.showDivider); modifier is unused by its callers. */
@Composable
fun SettingsDivider(modifier: Modifier? = null) = SettingsScreens.showDivider()
