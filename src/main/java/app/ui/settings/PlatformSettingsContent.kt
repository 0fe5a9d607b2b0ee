/*
 * Calls OnlinePlatformSettings again with every captured argument and the given Composer,
 * recomputing both changed masks through updateChangedFlags first. flagsA has its lowest bit set
 * before conversion, while flagsB is converted as is. The changed value passed to invoke is
 * ignored in both branches.
 */
package app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import callbacks.BiCallback
import callbacks.ClickCallback
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import kotlin.jvm.internal.Lambda
import sources.FileNameCount
import sources.OnlineAccountUiState

/**
 * Holds the full argument list of OnlinePlatformSettings, including data, slot callbacks and two
 * flag words, so the call can be repeated later with identical inputs.
 */
class PlatformSettingsContent(val platform: OnlinePlatform, val onAction: (Any?) -> Unit, val accountManager: OnlineAccountManager, val sourceState: OnlineAccountUiState, val sourceList: List<*>, val selectedSource: FileNameCount?, val enabled: Boolean, val settingsMap: Map<*, *>, val expanded: Boolean, val subtitle: String, val visible: Boolean, val leadingSlot: ClickCallback, val titleSlot: BiCallback, val trailingSlot: BiCallback, val iconSlot: PlatformCallback, val actionSlot: PlatformCallback, val flagsA: Int, val flagsB: Int, val variant: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // ORing 1 sets the lowest bit before conversion, so a flagsA of 6 becomes 7.
                val changedA = updateChangedFlags(flagsA or 1)
                val changedB = updateChangedFlags(flagsB)
                OnlinePlatformSettings(platform, onAction, accountManager, sourceState, sourceList, selectedSource, enabled, settingsMap, expanded, subtitle, visible, leadingSlot, titleSlot, trailingSlot, iconSlot, actionSlot, composer, changedA, changedB)
            }
            else -> {
                val changedA = updateChangedFlags(flagsA or 1)
                val changedB = updateChangedFlags(flagsB)
                OnlinePlatformSettings(platform, onAction, accountManager, sourceState, sourceList, selectedSource, enabled, settingsMap, expanded, subtitle, visible, leadingSlot, titleSlot, trailingSlot, iconSlot, actionSlot, composer, changedA, changedB)
            }
        }
    }
}
