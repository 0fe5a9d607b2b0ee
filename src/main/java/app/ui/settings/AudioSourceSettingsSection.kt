/*
 * Composes the audio-source block of the settings screen as a column body. It lays out an engine
 * status row, a linked-setting row, a source-management row and a connectivity-test row, with a
 * divider between each. All text is derived from the constructor values. Two rows get click
 * actions that write into the passed MutableState objects through remembered StateSetter
 * instances. The test row uses onTestClick directly and the engine row uses
 * SettingsActions.jsEngineClick, so neither of those needs caching.
 */
package app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Verified
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import callbacks.ClickCallback
import icons.sourceIcon
import kotlin.jvm.internal.Lambda
import lyrics.CustomSource as FileNameCount
import vectors.testIcon

class AudioSourceSettingsSection(val isJsEngineReady: Boolean, val jsEngineStatusDetail: String?, val linkedState: MutableState<Any?>, val selectedSource: FileNameCount?, val sourceList: List<*>, val sourceCountState: MutableState<Any?>, val isTesting: Boolean, val onTestClick: ClickCallback) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The whole body is skipped only when the masked changed bits equal 16 and the composer is
        // skipping. Any other mask recomposes every row.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val ready = isJsEngineReady
            // ready chooses the icon, the status text and the badge together, so all three agree.
            // When not ready, the status appends jsEngineStatusDetail, and a null detail is
            // printed as the text null.
            val engineIcon: ImageVector = if (ready) Icons.Filled.Verified else Icons.Filled.Bolt
            SettingsEntry(engineIcon, null, null, "JavaScript \u865a\u62df\u673a\u6267\u884c\u5f15\u64ce",
                    if (ready) "\u72b6\u6001\uff1a\u5df2\u5c31\u7eea (\u652f\u6301\u52a8\u6001\u7b7e\u540d\u4e0e\u89e3\u5bc6\u89e3\u6790)"
                    else "\u72b6\u6001\uff1a" + jsEngineStatusDetail,
                    if (ready) "\u8fd0\u884c\u4e2d" else "\u51c6\u5907\u4e2d", SettingsActions.jsEngineClick, composer, 1575936, 6)
            SettingsDivider(null, composer, 0, 1)
            val linkIcon = Icons.Filled.Link
            // Title and subtitle come from resource ids, so the literal title and summary
            // arguments are passed as null.
            val titleRes: Int? = 2131427565
            val subtitleRes: Int? = 2131427560
            composer.startReplaceableGroup(1784206800)
            val linked = linkedState
            val linkedChanged = composer.changed(linked)
            var linkAction = composer.rememberedValue()
            val empty = Composer.Empty
            // The action is rebuilt only when linkedState is a different object or the slot is
            // still empty. StateSetter variant 15 writes true into it.
            if (linkedChanged || linkAction === empty) {
                linkAction = StateSetter(linked, 15)
                composer.updateRememberedValue(linkAction)
            }
            val onLinkClick = linkAction as () -> Unit
            composer.endReplaceableGroup()
            SettingsEntry(linkIcon, titleRes, subtitleRes, null, null, "\u5df2\u914d\u7f6e", onLinkClick, composer, 196608, 24)
            SettingsDivider(null, composer, 0, 1)
            val sourcesIcon = sourceIcon()
            val source = selectedSource
            // With no selected source, the default label is shown with no version. A source named
            // Foo with version 2 yields the prefix followed by Foo v2, and a null version adds
            // nothing.
            val sourceName = source?.name ?: "\u9ed8\u8ba4\u97f3\u6e90"
            val version = source?.version
            val versionSuffix = if (version != null) " v" + version else null
            val currentText = "\u5f53\u524d\u9009\u4e2d\uff1a" + sourceName + (versionSuffix ?: "")
            // Counts every element of sourceList, so an empty list reads as 0.
            val countText = sourceList.size.toString() + " \u4e2a\u97f3\u6e90"
            composer.startReplaceableGroup(1784219343)
            val sourcesState = sourceCountState
            val sourcesChanged = composer.changed(sourcesState)
            var sourcesAction = composer.rememberedValue()
            // Reuses the empty sentinel read for the first group. Variant 16 also writes true, but
            // into sourceCountState.
            if (sourcesChanged || sourcesAction === empty) {
                sourcesAction = StateSetter(sourcesState, 16)
                composer.updateRememberedValue(sourcesAction)
            }
            val onSourcesClick = sourcesAction as () -> Unit
            composer.endReplaceableGroup()
            SettingsEntry(sourcesIcon, null, null, "\u97f3\u6e90\u7ba1\u7406", currentText, countText, onSourcesClick, composer, 3072, 6)
            SettingsDivider(null, composer, 0, 1)
            val connectivityIcon = testIcon()
            val testing = isTesting
            // isTesting switches both the summary and the badge, while clicks go to onTestClick in
            // either state.
            SettingsEntry(connectivityIcon, null, null, "\u4e00\u952e\u6d4b\u8bd5\u97f3\u6e90\u8fde\u901a\u6027",
                    if (testing) "\u6b63\u5728\u5e76\u53d1\u63a2\u6d4b\u5404\u5927\u97f3\u6e90\u8282\u70b9..."
                    else "\u70b9\u51fb\u5411 5 \u5927\u6e20\u9053\u53d1\u9001\u6d4b\u8bd5\u8bf7\u6c42",
                    if (testing) "\u6d4b\u8bd5\u4e2d..." else "\u7acb\u5373\u6d4b\u8bd5", onTestClick, composer, 3072, 6)
        }
    }
}
