/*
 * Draws a list of items in one of three layouts chosen by variant: a horizontally scrolling artist
 * row (0), a padded lazy column (1), or a settings group with dividers (any other value). items is
 * an untyped list that each layout casts to its own element type. onItemClick receives the tapped
 * item itself.
 */
package app.ui.playlist

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.search.ArtistItem
import app.ui.settings.SettingRow
import app.ui.settings.SettingsDivider
import app.ui.settings.SettingsItem
import com.dortenor.app.data.source.provider.OnlineArtist
import P.compose

/**
 * 按 [variant] 绘制一组条目的 Lambda：歌手横向列表、底部弹窗列表或设置项分组。
 *
 * @param items 要展示的条目
 * @param onItemClick 点击某个条目时的回调
 */
@Suppress("UNCHECKED_CAST")
class SectionContentLambda(
    val items: List<*>,  val onItemClick: (Any?) -> Unit, val variant: Int, 
) : Function3<Any, Composer, Int, Unit> {

    /**
     * The scope argument is not read. compose gets -1859733316 plus variant as its key, so variant
     * 2 gives -1859733314.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) = compose(composer, -1859733316 + variant) {
        when (variant) {
            // take(12) returns fewer items when the list is shorter, and an empty list leaves an
            // empty scrollable row.
            0 -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 最多展示前 12 位歌手
                (items.take(12) as List<OnlineArtist>).forEach { artist ->
                    ArtistItem(
                        artist = artist,
                        onClick = { onItemClick(artist) }
                    )
                }
            }
            // Item layout is handed to ListContentLambda with variant 2, along with the same items
            // and click callback. The 36 dp bottom content padding leaves space under the last
            // item, on top of the navigation-bar inset.
            1 -> LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 36.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = ListContentLambda(items, onItemClick, 2)
            )
            else -> (items as List<SettingsItem>).forEachIndexed { i, item ->
                SettingRow(
                    icon = item.icon,
                    title = item.title,
                    subtitle = item.subtitle,
                    onClick = { onItemClick(item) }
                )
                
                // Dividers go only between rows. Three items get dividers after indices 0 and 1,
                // and a single item gets none.
                if (i != items.size - 1) {
                    SettingsDivider()
                }
            }
        }
    }
}
