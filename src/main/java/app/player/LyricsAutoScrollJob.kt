/*
 * Animates the lyrics list so that the item for the current line index scrolls into view.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import lyrics.AlignedLyricLine

internal class LyricsAutoScrollJob(
    private val lyrics: List<AlignedLyricLine>,
    private val playerState: LazyListState,
    private val enabled: MutableState<Boolean>,
    private val lineIndex: State<Int>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Returns without scrolling when the flag is true or the index falls outside the lyrics,
        // for example -1 or lyrics.size.
        if (enabled.value || lineIndex.value !in lyrics.indices) return
        playerState.animateScrollToItem(lineIndex.value)
    }
}
