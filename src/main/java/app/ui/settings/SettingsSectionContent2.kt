/*
 * Renders one group of settings rows chosen by sectionId, or for an unknown id returns a value
 * remembered from v.x_2. Section 0 holds profile and general, section 1 holds data network,
 * battery and storage, and section 2 holds help and about. Each row's click sends one fixed
 * SettingsScreens action constant to the shared onAction callback, and rows within a group are
 * separated by dividers.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.music.BoltIconCache
import app.music.screen.accountCircleIcon
import app.ui.search.AboutPage
import app.ui.search.CleanIcons
import com.dortenor.app.R

class SettingsSectionContent2(
    private val sectionId: Int,
    private val onAction: (Any?) -> Unit
) {
    /**
     * The scope argument is never read. Ids 0 to 2 return Unit after drawing their rows, and any
     * other id returns the remembered value.
     */
    @Composable
    operator fun invoke(scope: Any): Any {
        if (sectionId == 0) {
            // Each click lambda is remembered with onAction as its key, so the row keeps the same
            // lambda across recompositions until a different callback is passed in.
            SettingsScreens.showSettingRow(
                iconVector = accountCircleIcon(),
                title = R.string.settings_profile_title,
                subtitle = R.string.settings_profile_subtitle,
                onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_PROFILE) } }
            )
            SettingsScreens.showDivider()
            SettingsScreens.showSettingRow(
                iconVector = AboutPage.getSettingsIcon(),
                title = R.string.settings_general_title,
                subtitle = R.string.settings_general_subtitle,
                onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_GENERAL) } }
            )
            return Unit
        }
        if (sectionId == 1) {
            SettingsScreens.showSettingRow(
                iconVector = CleanIcons.dataNetworkIcon(),
                title = R.string.settings_data_network_title,
                subtitle = R.string.settings_data_network_subtitle,
                onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_DATA_NETWORK) } }
            )
            SettingsScreens.showDivider()
            SettingsScreens.showSettingRow(
                iconVector = BoltIconCache.batteryIcon(),
                title = R.string.settings_battery_performance_title,
                subtitle = R.string.settings_battery_performance_subtitle,
                onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_BATTERY_PERFORMANCE) } }
            )
            SettingsScreens.showDivider()
            SettingsScreens.showSettingRow(
                iconVector = BoltIconCache.storageIcon(),
                title = R.string.settings_storage_title,
                subtitle = R.string.settings_storage_subtitle,
                onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_STORAGE) } }
            )
            return Unit
        }
        // Any id other than 0, 1 or 2, negative ones included, draws no rows.
        if (sectionId != 2) {
            // Modifier factory: keeps one element per callback instance
            return remember(onAction) { v.x_2(onAction) }
        }
        // Section 2 is the case left after the checks for 0 and 1 and the check for unknown ids.
        SettingsScreens.showSettingRow(
            iconVector = CleanIcons.helpIcon(),
            title = R.string.settings_help_feedback_title,
            subtitle = R.string.settings_help_feedback_subtitle,
            onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_HELP_FEEDBACK) } }
        )
        SettingsScreens.showDivider()
        SettingsScreens.showSettingRow(
            iconVector = AboutPage.getInfo(),
            title = R.string.settings_about_title,
            subtitle = R.string.settings_about_subtitle,
            onClick = remember(onAction) { { onAction(SettingsScreens.SETTINGS_ACTION_ABOUT) } }
        )
        return Unit
    }
}
