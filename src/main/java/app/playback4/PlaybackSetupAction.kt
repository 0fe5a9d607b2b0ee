/*
 * Fills a semantics content builder for an editable text node: it writes the text and selection,
 * then registers actions whose availability depends on `autoPlay` and `loop`. When `autoPlay` is
 * false the node is marked disabled. The node counts as editable only when `autoPlay` is true and
 * `loop` is false, and only then are the set-text, insert, cut and paste actions added. Selection,
 * IME action, click and long click are always registered, each wrapping a slot that holds the
 * host, holder or controller it acts on.
 */
package app.playback4

import app.actions.PlaybackIndexSlot
import app.components.VolumeSlot
import app.control.VolumeController
import app.playback.ui.ViewModelRef
import app.semantics.ActionKeys
import app.semantics.ContentBuilder
import app.semantics.LabeledAction
import app.semantics.SelectionKey
import app.semantics.setLayoutAction
import app.text.PositionValue
import app.ui.input.InputConfig
import app.ui.input.InputSnapshot
import app.ui.input.PlaybackIndexValue
import app.ui.input.PlayerSnapshot
import app.ui.input.QueueItem

class PlaybackSetupAction(
    val state: PlayerSnapshot,
    val settings: InputSnapshot,
    val autoPlay: Boolean,
    val loop: Boolean,
    val playlist: QueueItem,
    val scope: PlayerHost,
    val controller: InputConfig,
    val holder: ViewModelRef,
    val repository: VolumeController,
) : (ContentBuilder) -> Unit {

    override fun invoke(imports: ContentBuilder) {
        SelectionKey.editableText.write(imports, state.content)
        SelectionKey.selectionRange.write(imports, PositionValue(settings.selection))

        if (!autoPlay) {
            imports.set(SelectionKey.disabled, Unit)
        }

        // For example, `autoPlay` true with `loop` true gives a non-editable node that still
        // offers selection, the IME action, click and long click.
        val shouldPrefetchLyrics = autoPlay && !loop
        SelectionKey.editable.write(imports, shouldPrefetchLyrics)

        setLayoutAction(imports, PlaybackSetupSlot(scope, 2))

        if (shouldPrefetchLyrics) {
            imports.set(
                ActionKeys.setText,
                LabeledAction(null, PlaybackSetupSlot(scope, imports)),
            )
            imports.set(
                ActionKeys.insertText,
                LabeledAction(null, PlaybackContent(loop, autoPlay, scope, imports, settings)),
            )
        }

        imports.set(
            ActionKeys.setSelection,
            LabeledAction(
                null,
                PlaybackMiddle(0, controller, settings, holder, scope, autoPlay),
            ),
        )

        // The reported IME action comes from the queue item's action, and performing it routes to
        // a slot built with kind 8.
        imports.set(
            SelectionKey.imeAction,
            PlaybackIndexValue(playlist.action),
        )
        imports.set(
            ActionKeys.performImeAction,
            LabeledAction(null, PlaybackIndexSlot(scope, playlist, 8)),
        )
        imports.set(
            ActionKeys.onClick,
            LabeledAction(null, VolumeSlot(scope, repository, loop)),
        )
        imports.set(
            ActionKeys.onLongClick,
            LabeledAction(null, PlaybackHolderSlot(holder, 1)),
        )

        // A collapsed selection has nothing to copy or cut, so both actions are left out.
        if (!PositionValue.isCollapsed(settings.selection)) {
            imports.set(
                ActionKeys.copyText,
                LabeledAction(null, PlaybackHolderSlot(holder, 2)),
            )
            if (autoPlay && !loop) {
                imports.set(
                    ActionKeys.cutText,
                    LabeledAction(null, PlaybackHolderSlot(holder, 3)),
                )
            }
        }

        if (autoPlay && !loop) {
            imports.set(
                ActionKeys.pasteText,
                LabeledAction(null, PlaybackHolderSlot(holder, 0)),
            )
        }
    }
}
