package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lyrics.Lyrics

/**
 * The synced lyrics list under the name LyricsContentInvoker (its restart lambda) calls: PlayerUi.kt's
 * syncedLyricsList; without lyrics there is nothing to list.
 */
@Composable
fun LyricsContent(
    lyrics: Lyrics?,
    position: Long,
    isPlaying: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    onSeek: (Long) -> Unit,
) {
    if (lyrics != null) syncedLyricsList(lyrics, position, isPlaying, activeColor, inactiveColor, onSeek)
}
