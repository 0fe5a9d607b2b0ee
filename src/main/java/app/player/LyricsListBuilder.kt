/*
 * Builds the items of the lyrics column: one centered, clickable item per line. The line at the
 * current index is drawn in the active color, bold and larger. If that line has word timings, it
 * goes to queueItem together with the live playback position; otherwise its color animates between
 * the active and inactive looks. A non-blank translation appears underneath in a dimmer shade.
 * Clicking a line passes its start time in milliseconds to onLineClick.
 */
package app.player

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LongState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lyrics.AlignedLyricLine
import app.player.PlayerEasings.Standard as StandardEasing

internal class LyricsListBuilder(
    private val lines: List<AlignedLyricLine>,
    private val currentIndex: State<Int>,
    private val onLineClick: (Long) -> Unit,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val positionState: LongState,
) : (LazyListScope) -> Unit {
    /**
     * Keys come from each line's index field, so items keep their identity when the list changes,
     * and duplicate index values would make the lazy list throw; contentType groups lines by text
     * length in steps of 32 characters (40 characters gives type 1), so item compositions are
     * reused between lines of similar size.
     */
    override fun invoke(scope: LazyListScope) { scope.items(lines.size, key = { lines[it].index }, contentType = { lines[it].mainText.length / 32 }) { idx ->
                            val line = lines[idx]
                            // Reading currentIndex.value inside the item makes it recompose when
                            // the current line changes.
                            val isActive = idx == currentIndex.value
                            // The active line with word timings is drawn word by word
                            val isPast = isActive && line.words.isNotEmpty()
                            // Padding is applied after clip and clickable, so the rounded click
                            // area includes the padding.
                            val modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                                .clickable { onLineClick(line.startTimeMs) }
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                            // Used only for the translation text; the main line gets its color
                            // from the animation or from queueItem.
                            val color = if (isActive) activeColor else inactiveColor

                            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                                if (isPast) {
                                    // Only this branch reads positionState.longValue, so only the
                                    // active word-timed line recomposes as playback advances; the
                                    // second color is the inactive color at alpha 0.42.
                                    queueItem(line, positionState.longValue, activeColor, inactiveColor.copy(alpha = 0.42f))
                                } else {
                                    // The color animates over 320 ms with the standard easing, so
                                    // a line entering or leaving the active state fades instead of
                                    // jumping between colors.
                                    val lineColor by animateColorAsState(
                                        targetValue = if (isActive) activeColor else inactiveColor.copy(alpha = 0.42f),
                                        animationSpec = tween(durationMillis = 320, easing = StandardEasing),
                                        label = "lyricLineColor"
                                    )
                                    Text(
                                        text = line.mainText,
                                        color = lineColor,
                                        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                                        textAlign = TextAlign.Center,
                                        style = if (isActive) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium
                                    )
                                }
                                // Null, empty or whitespace-only translations add neither the
                                // spacer nor the text.
                                if (!line.translation.isNullOrBlank()) {
                                    Spacer(Modifier.height(4.dp))
                                    // The translation uses alpha 0.78 under the active line and
                                    // 0.35 under the others, on the same base color as the line.
                                    Text(
                                        text = line.translation,
                                        color = color.copy(alpha = if (isActive) 0.78f else 0.35f),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        } }
}
