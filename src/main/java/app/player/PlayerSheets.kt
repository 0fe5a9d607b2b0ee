/*
 * Draws the full player's modal bottom sheets: the sleep timer, the play queue, the song details
 * and the lyrics candidates. Each of the first three takes a show flag and returns before
 * composing anything when it is false, so both its sheet and any remembered state leave
 * composition. lyricCandidateSheet has no flag and is shown whenever its caller composes it. The
 * sheets hold no playback state of their own: every tap goes out through the callbacks, and the
 * lists and colours come in as parameters.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lyrics.LyricsCandidate
import lyrics.Song
import com.dortenor.app.R
import playback2.HealthState

// The full player's bottom sheets (PlayerUi.kt's playerScreen opens them).

/** The sleep timer: TimerPickerContent in a sheet; start and stop close it through the callbacks. */
@Composable
fun sleepTimerSheet(
    show: Boolean,
    isRunning: Boolean,
    onStart: (Int) -> Unit,
    onStop: () -> Unit,
    onDismiss: () -> Unit,
    accent: Color,
    surface: Color,
    textPrimary: Color,
    textSecondary: Color,
) {
    // Returning here also drops the remembered picker state below, so each reopening starts again
    // at 30 minutes with custom input off.
    if (!show) return
    val minutes = remember { mutableIntStateOf(30) }
    val inputText = remember { mutableStateOf("30") }
    val isCustom = remember { mutableStateOf(false) }
    // A chosen preset reaches onStart and a stop reaches onStop, while the play button only calls
    // onDismiss.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = surface) {
        TimerPickerContent(
            defaultColor = textSecondary,
            surfaceColor = textPrimary,
            minutesState = minutes,
            inputTextState = inputText,
            isCustomInputState = isCustom,
            selectedColor = accent,
            isRunning = isRunning,
            onPlayClick = onDismiss,
            onStopClick = onStop,
            onPresetSelected = onStart,
        )
    }
}

/**
 * The play queue; a tap plays that entry, the close icon removes it. With an empty queue it lists
 * the library's songs, so a tap starts them. Songs whose source is unavailable are dimmed.
 */
@Composable
fun queueSheet(
    show: Boolean,
    queue: List<Song>,
    songs: List<Song>,
    currentSong: Song?,
    sourceStatuses: Map<Long, HealthState>,
    onDismiss: () -> Unit,
    onPlay: (List<Song>, Int) -> Unit,
    onRemove: (Long) -> Unit,
    onClear: () -> Unit,
) {
    if (!show) return
    // With an empty queue the library's songs stand in, so the taps, keys and colours below all
    // work on list rather than on queue.
    val list = queue.ifEmpty { songs }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count uses queue.size, not list.size, so it reads 0 while the library is listed.
            Text("播放队列 (${queue.size})", style = MaterialTheme.typography.titleMedium)
            if (queue.isNotEmpty()) {
                TextButton(onClick = onClear) { Text(stringResource(R.string.clear)) }
            }
        }
        // Capped at 480 dp, so a long queue scrolls inside the sheet.
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
            // The keys are song ids, and LazyColumn requires unique keys, so list must not hold
            // the same id twice.
            itemsIndexed(list, key = { _, song -> song.id }) { index, song ->
                val status = sourceStatuses[song.id]
                // A song with no entry in sourceStatuses counts as available; only UNAVAILABLE and
                // ERROR dim it.
                val unavailable = status == HealthState.UNAVAILABLE || status == HealthState.ERROR
                val current = song.id == currentSong?.id
                // The current song is checked before availability, so a current song is never
                // dimmed. The artist line takes this colour at 0.7 alpha, which gives a dimmed
                // artist about 0.27 alpha (0.38 × 0.7).
                val color = when {
                    current -> MaterialTheme.colorScheme.primary
                    unavailable -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    else -> MaterialTheme.colorScheme.onSurface
                }
                // A tap passes the whole shown list and the row's index, so with the library
                // fallback, playback starts from that library song.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPlay(list, index) }
                        .padding(start = 20.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            song.title,
                            color = color,
                            fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(song.artist, color = color.copy(alpha = 0.7f), maxLines = 1, style = MaterialTheme.typography.bodySmall)
                    }
                    // The remove icon appears only for real queue entries, not for the library
                    // fallback.
                    if (queue.isNotEmpty()) {
                        IconButton(onClick = { onRemove(song.id) }) {
                            Icon(Icons.Rounded.Close, contentDescription = "移除 ${song.title}")
                        }
                    }
                }
            }
        }
    }
}

/** The playing song's details: title, artist, album, duration and file. */
@Composable
fun playerInfoSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    accent: Color,
    surface: Color,
    textPrimary: Color,
    textSecondary: Color,
    song: Song?,
) {
    if (!show) return
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = surface) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp)) {
            Text("歌曲信息", color = accent, style = MaterialTheme.typography.titleMedium)
            if (song == null) {
                Text(stringResource(R.string.no_song_playing), color = textSecondary)
            } else {
                // The rows follow this fixed label order. Duration goes through formatTime: for
                // example, 185000 ms shows as 3:05.
                listOf(
                    "标题" to song.title,
                    "艺术家" to song.artist,
                    "专辑" to song.album,
                    "时长" to formatTime(song.durationMs),
                    "文件" to song.filePath,
                ).forEach { (label, value) ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                        // The 0.3/0.7 weights keep all values in one column, whatever the label
                        // length.
                        Text(label, color = textSecondary, modifier = Modifier.weight(0.3f))
                        Text(value, color = textPrimary, modifier = Modifier.weight(0.7f))
                    }
                }
            }
        }
    }
}

/** The lyrics found online for the song; choosing one keeps it as the song's lyrics. */
@Composable
fun lyricCandidateSheet(
    candidates: List<LyricsCandidate>,
    onSelect: (LyricsCandidate) -> Unit,
    onDismiss: () -> Unit,
) {
    // There is no show flag: the caller composes this only while there are candidates to choose
    // from.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text(
            "选择歌词",
            modifier = Modifier.padding(horizontal = 20.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
            // The items have no key, so rows are tracked by position.
            itemsIndexed(candidates) { _, candidate ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(candidate) }
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                ) {
                    Text("${candidate.title} - ${candidate.artist}", maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // listOfNotNull drops a missing album or duration. For example, a candidate
                    // with no album and 200000 ms reads as the provider name, then 3:20, then the
                    // synced or plain label.
                    Text(
                        listOfNotNull(
                            candidate.provider.name,
                            candidate.album,
                            candidate.durationMs?.let { formatTime(it) },
                            if (candidate.isSynced) "逐行" else "纯文本",
                        ).joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
