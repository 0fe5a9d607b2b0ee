package app.ui.playlist

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.settings.SettingRow
import app.ui.settings.SettingsItem

/**
 * Lazy list content over [items] (merged lambdas, [kind] selects which). Kind 2, the bottom sheet
 * of SectionContentLambda's variant 1: one settings row per item, tapped to hand it to onItemClick.
 */
@Suppress("UNCHECKED_CAST")
class ListContentLambda(
    private val items: List<*>,
    private val onItemClick: (Any?) -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val rows = items as List<SettingsItem>
        scope.items(rows.size) { index ->
            val item = rows[index]
            SettingRow(item.icon, item.title, item.subtitle) { onItemClick(item) }
        }
    }
}
