/*
 * Renders one of two Compose views, chosen by which public constructor built the object: kind 0
 * shows a song label with an optional switch and hint text, and kind 1 shows a button that hands
 * the current text input to a callback. Both public constructors feed the private one, which
 * stores differently typed values in shared fields, and invoke casts them back according to kind.
 */
package app.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortenor.app.R

/**
 * songs and isVisible are untyped because each kind keeps a different value there; showHints
 * carries the busy flag for kind 1.
 */
internal class LibraryEmptyStateContent private constructor(
    private val kind: Int,
    private val songs: Any,
    private val isVisible: MutableState<*>,
    private val showHints: Boolean,
) {
    constructor(
        onConfirm: (String) -> Unit,
        input: MutableState<String>,
        isBusy: Boolean,
    ) : this(1, onConfirm, input, isBusy)

    /**
     * Arguments arrive in a different order than the private constructor takes them, so isVisible
     * and showHints swap places on the way through.
     */
    constructor(
        songs: SongItemData,
        showHints: Boolean,
        isVisible: MutableState<Boolean>,
    ) : this(0, songs, isVisible, showHints)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            val song = songs as SongItemData
            val visible = isVisible as MutableState<Boolean>
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(2131427361, song.label),
                )
                // The label is always shown, but the switch row and the secondary hint appear only
                // when showHints is true.
                if (showHints) {
                    // Tapping anywhere on the row flips the same state the switch writes, so the
                    // row and the switch stay in step.
                    Row(
                        modifier = Modifier.fillMaxWidth(1f).clickable { visible.value = !visible.value },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Switch(
                            checked = visible.value,
                            onCheckedChange = { visible.value = it },
                        )
                        Text(
                            text = stringResource(2131427363),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Text(
                        text = stringResource(2131427362),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        } else {
            // Here songs holds the confirm callback and isVisible the text input state.
            val onConfirm = songs as (String) -> Unit
            val input = isVisible as MutableState<String>
            // Enabled only when the input has a non-whitespace character and nothing is busy;
            // input made only of spaces keeps it disabled.
            Button(
                onClick = { onConfirm(input.value) },
                enabled = !input.value.isBlank() && !showHints,
            ) {
                Text(text = stringResource(R.string.parse_and_bind))
            }
        }
    }
}
