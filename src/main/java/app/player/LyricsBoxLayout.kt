/*
 * Lays out the lyrics as a full-size, horizontally centered lazy column inside a box of known
 * height, and LyricsListBuilder supplies its items. The column uses the caller's LazyListState, so
 * anything that scrolls that state also moves this list.
 */
package app.player

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LongState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import lyrics.AlignedLyricLine

internal class LyricsBoxLayout(
    private val state: LazyListState,
    private val lines: List<AlignedLyricLine>,
    private val currentIndex: State<Int>,
    private val onLineClick: (Long) -> Unit,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val positionState: LongState,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) { with(scope) {
                    // Vertical padding lets the first and last lines reach the middle
                    val padding = ((maxHeight - 72.dp) / 2).coerceAtLeast(0.dp)
                    // User dragging stays enabled alongside any programmatic scrolling of the same
                    // state.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = state,
                        contentPadding = PaddingValues(vertical = padding),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        userScrollEnabled = true,
                        content = LyricsListBuilder(lines, currentIndex, onLineClick, activeColor, inactiveColor, positionState),
                    )
                } }
}
