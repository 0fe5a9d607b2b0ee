/*
 * Draws one of six blocks of menu content for a lazy list or a card, picked by variant: labeled
 * navigation rows (0, 1, 2 and any other value), a login prompt row (3), and a card holding that
 * prompt (4). Every block sends its clicks to the single onClick given at construction. Variant 4
 * builds a second instance with variant 3 as the card's content, so the prompt layout is written
 * once and both paths draw the same row.
 */
package app.ui.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.search.LabeledRow
import P.cast
import P.compose

/**
 * 列表项与卡片内容的 Lambda，由 [variant] 决定绘制哪一块内容。
 *
 * @param onClick 点击回调
 */
@Suppress("UNCHECKED_CAST")
class LazyItemContentLambda(
    val onClick: Function0<Unit>,  val variant: Int, 
) : Function3<Any, Composer, Int, Unit> {

    /**
     * The scope argument is not read. The key given to compose is 929549843 plus variant, so
     * variant 0 gives 929549843 and variant 4 gives 929549847. The 929549842 used for the card's
     * inner lambda sits just below this range, so it matches no non-negative variant's key.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) = compose(composer, 929549843 + variant) {
        when (variant) {
            // Variants 0 to 2 and the fallback differ only in label and subtitle text, and each
            // passes onClick straight to LabeledRow.
            0 -> LabeledRow(
                label = "排行榜", 
                subtitle = "官方权威热门排行指标", 
                onClick = onClick
            )
            1 -> LabeledRow(
                label = "歌单广场", 
                subtitle = "全网达人精选主题歌单", 
                onClick = onClick
            )
            2 -> LabeledRow(
                label = "歌手广场", 
                subtitle = "人气歌手与实力唱将", 
                onClick = onClick
            )
            // Pushes the text column and the button to opposite edges, centres them vertically,
            // and pads the row by 16 dp at the sides and 12 dp at top and bottom.
            3 -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the button leaves free, so a long
                // subtitle wraps instead of pushing the button out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    // The title uses onSurface in a semibold titleSmall style. The subtitle below
                    // it uses the dimmer onSurfaceVariant at bodySmall, so the title stands out.
                    Text(
                        text = "登录官方账号",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = "解锁专属每日推荐、我喜欢与个人云端歌单",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The button's label is read from PlaylistSingletons.loginButtonContent rather
                // than built here. Its 4 dp vertical padding keeps it compact beside the two text
                // lines.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(14.dp),
                    contentPadding = PaddingValues(14.dp, 4.dp, 14.dp, 4.dp),
                    content = PlaylistSingletons.loginButtonContent
                )
            }
            // The card wraps the variant 3 row, so tapping the card or its button fires the same
            // onClick. rememberComposableLambda with a fixed key keeps one lambda across
            // recompositions. The cast to a ColumnScope receiver works because invoke takes its
            // scope as Any; it is P.cast's unchecked one (Kotlin's checks the first arity found).
            4 -> Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.45f)
                ),
                // 卡片内容即 variant 3 的登录提示行
                content = rememberComposableLambda(929549842, true, LazyItemContentLambda(onClick, 3))
                    .let { cast<@Composable ColumnScope.() -> Unit>(it) }
            )
            else -> LabeledRow(
                label = "推荐歌单", 
                subtitle = "为你量身定制的精选好歌单", 
                onClick = onClick
            )
        }
    }
}
