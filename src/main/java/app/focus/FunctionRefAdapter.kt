/*
 * Adapts single-argument calls onto members of a bound receiver, and the kind value fixed at
 * construction picks the branch in invoke. The branches cover focus handling and hardware key
 * input for text fields, playback, queue, sleep-timer and lyric actions, online playlist browsing,
 * library selection and settings writes. Many branches change a state flow through a compareAndSet
 * retry loop that copies the current value, so concurrent writers don't lose updates. Longer work
 * is launched in the receiver's viewModelScope and the call returns Unit at once. Kinds 1 and 2
 * instead return a Boolean telling whether focus moved or the key was consumed.
 */
package app.focus

import android.view.FocusFinder
import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEventType
import kotlinx.coroutines.launch
import lyrics.Lyrics
import lyrics.LyricTrack as LyricsBody
import lyrics.LyricsMetadata
import lyrics.LyricsCandidate as LyricsSearchResult
import lyrics.LyricSource
import lyrics.Song
import app.focusmove.FocusDirection
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as KeyEventHolder
import app.library.LibrarySection
import app.library.LibraryUiState
import app.library.LibraryViewModel
import app.library.LibraryItem as OnlineSourceFilter
import app.lyrics2.LyricUtils as LyricsParser
import app.player.DelayedResetJob
import app.player.LyricsState.Loaded as LoadedLyrics
import app.player.LoadTrackJob
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.player.SetCurrentSongJob
import app.playback3.AddToQueue as QueueInsertion
import app.textfield.TextEditState
import app.textinput.KeyCommandAction
import app.textinput.TextKeyHandler
import androidx.compose.ui.text.input.CommitTextCommand
import app.ui.playlist.ExploreUiState as OnlineMusicUiState
import app.ui.playlist.OnlineMusicViewModel
import app.lyrics4.MusicRepositoryImpl
import app.ui.settings.SettingsViewModel as PlaylistRepository
import app.theme.SettingsUpdateLambda
import app.ui.settings.SearchViewModel
import app.ui.settings.SetFlagCoroutine
import lyrics.MusicScanSettings
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylist
import kotlin.jvm.internal.FunctionReferenceImpl

/** Single-argument function references bound to a receiver; [kind] selects the target member. */
class FunctionRefAdapter : FunctionReferenceImpl, (Any?) -> Any? {

    @JvmField
    val kind: Int

    constructor(
        arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String,
        flags: Int, kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kinds 15 and 16 are labelled toggleFavorite, 19 onSectionSelect and all others
     * setOnlineSourceFilter; these strings only describe the reference, and invoke chooses the
     * behaviour.
     */
    constructor(viewModel: LibraryViewModel, kind: Int) : super(
        1, viewModel, LibraryViewModel::class.java,
        when (kind) {
            15, 16 -> "toggleFavorite"
            19 -> "onSectionSelect"
            else -> "setOnlineSourceFilter"
        },
        when (kind) {
            15, 16 -> "toggleFavorite(J)V"
            19 -> "onSectionSelect(Lcom/dortenor/app/ui/library/LibrarySection;)V"
            else -> "setOnlineSourceFilter(Lcom/dortenor/app/ui/library/OnlineSourceFilter;)V"
        },
        0,
    ) {
        this.kind = kind
    }

    /**
     * Kinds 13 and 18 are labelled addToQueue and all others playNext, again as reference metadata
     * only.
     */
    constructor(viewModel: PlayerViewModel, kind: Int) : super(
        1, viewModel, PlayerViewModel::class.java,
        when (kind) {
            13, 18 -> "addToQueue"
            else -> "playNext"
        },
        when (kind) {
            13, 18 -> "addToQueue(Lcom/dortenor/app/data/model/Song;)V"
            else -> "playNext(Lcom/dortenor/app/data/model/Song;)V"
        },
        0,
    ) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The listener is added only if absent, so registering the same lambda twice leaves a
        // single entry.
        0 -> {
            val listener = p1 as () -> Unit
            val listeners = (receiver as FocusAwareView).pendingListeners
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
            Unit
        }
        1 -> {
            val direction = (p1 as FocusDirection).value
            val view = receiver as FocusAwareView
            val moved: Boolean
            // Directions matching 7 or 8 skip the view search entirely and report false.
            if (!FocusDirection.matches(direction, 7) && !FocusDirection.matches(direction, 8)) {
                // checkNotNull throws IllegalStateException with this message when the lookup
                // yields null, so an unmappable direction fails loudly instead of searching.
                val viewDirection = checkNotNull(g0.d_2.J(direction)) {
                    "Invalid focus direction"
                }.toInt()
                val bounds = view.focusedBounds()
                val rect = if (bounds != null) bounds.toAndroidRect() else null
                val finder = FocusFinder.getInstance()
                // Without focused bounds the search starts from the currently focused child; with
                // bounds it starts from that rectangle.
                val nextView = if (rect == null) {
                    finder.findNextFocus(view, view.findFocus(), viewDirection)
                } else {
                    finder.findNextFocusFromRect(view, rect, viewDirection)
                }
                moved = if (nextView != null) {
                    g0.d_2.E(nextView, viewDirection, rect)
                } else {
                    false
                }
            } else {
                moved = false
            }
            moved
        }
        2 -> {
            val event = (p1 as KeyEventHolder).nativeKeyEvent
            val handler = receiver as TextKeyHandler
            val command: CommitTextCommand?
            if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                val deadKeys = handler.deadKeys
                val unicodeChar = event.unicodeChar
                val codePoint: Int?
                if ((Int.MIN_VALUE and unicodeChar) != 0) {
                    // Dead key: remember the accent and wait for the next character.
                    deadKeys.pendingDeadChar = unicodeChar and 0x7fffffff
                    codePoint = null
                } else {
                    val pending = deadKeys.pendingDeadChar
                    if (pending != null) {
                        deadKeys.pendingDeadChar = null
                        // The pending accent is consumed either way; if the two characters have no
                        // composed form (0), the base character is committed and the accent is
                        // dropped.
                        val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                        codePoint = if (deadChar != 0) deadChar else unicodeChar
                    } else {
                        codePoint = unicodeChar
                    }
                }
                // A committed code point becomes a one-character (or surrogate pair) insertion
                // with the cursor placed after it.
                command = if (codePoint != null) {
                    CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
            } else {
                command = null
            }
            val anchor = handler.anchorState
            val editable = handler.editable
            val handled: Boolean
            // Typed text is applied only to editable fields; on a read-only field the key is
            // reported unhandled without trying key commands.
            if (command != null) {
                if (editable) {
                    handler.applyCommands(listOf(command))
                    // The anchor is cleared after inserting text, so a later selection starts
                    // fresh.
                    anchor.value = null
                    handled = true
                } else {
                    handled = false
                }
            } else if (KeyEventHolder(event).type == KeyEventType.KeyDown) {
                // A mapping result of 0 means the key has no command.
                val keyCommand = handler.keyMapping.commandFor(event)
                if (keyCommand != 0) {
                    // 0: command does not modify the text, 1: command edits the text.
                    val commandType = when (keyCommand) {
                        in 1..17, in 26..43 -> 0
                        in 18..25, in 44..48 -> 1
                        else -> throw NullPointerException()
                    }
                    // Commands in the non-editing groups (1..17, 26..43) run even on read-only
                    // fields, while the editing groups (18..25, 44..48) need an editable field;
                    // for example, command 20 on a read-only field returns false, and ids outside
                    // 1..48 throw.
                    if (commandType == 0 || editable) {
                        // consumed starts true and the action may clear it to mark the key as not
                        // handled.
                        val consumed = kotlin.jvm.internal.Ref.BooleanRef()
                        consumed.element = true
                        val action = KeyCommandAction(keyCommand, handler, consumed)
                        val layout = handler.layoutState.layoutResult()
                        val value = handler.textValue
                        val mapping = handler.offsetMapping
                        val editState = TextEditState(value, mapping, layout, anchor)
                        action.invoke(editState)
                        val text = editState.text
                        // onValueChange fires only when the text or the selection actually
                        // changed, avoiding redundant updates.
                        if (editState.selection != value.selection || text != value.text) {
                            val updated = value.copy(text, editState.selection)
                            handler.onValueChange.invoke(updated)
                        }
                        // The cursor flag is set after any executed command, even one that changed
                        // nothing.
                        handler.cursorState?.pending = true
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
            } else {
                handled = false
            }
            handled
        }
        3 -> {
            (receiver as PlayerViewModel).seekToPosition((p1 as Number).toLong())
            Unit
        }
        4, 5, 6 -> {
            (receiver as OnlineMusicViewModel).openPlaylist(p1 as OnlinePlaylist)
            Unit
        }
        7 -> {
            val platform = p1 as OnlinePlatform
            val viewModel = receiver as OnlineMusicViewModel
            val state = viewModel.mutableState
            // The platform is reselected only if it differs or has no playlists yet, so tapping
            // the loaded platform again does nothing.
            if ((state.value as OnlineMusicUiState).selectedPlatform != platform ||
                (state.value as OnlineMusicUiState).playlists.isEmpty()
            ) {
                // The account state is fetched once and its login flag read before the loop, while
                // the user name is reread on each retry.
                val accountState = viewModel.accountManager.getAccountState(platform)
                val loggedIn = accountState.isLoggedIn
                // Switching platform also wipes the open playlist detail and all search fields, so
                // old results never show under the new platform.
                do {
                    val value = state.value
                    val userName = accountState.userName
                } while (!state.compareAndSet(
                        value,
                        (value as OnlineMusicUiState).copy(
                            selectedPlatform = platform, isCurrentPlatformLoggedIn = loggedIn, currentPlatformUserName = userName,
                            selectedPlaylistDetail = null, searchQuery = "",
                            searchResults = emptyList(), isSearching = false, hasSearched = false, searchError = null,
                        ),
                    )
                )
                // The loader runs after the state swap, so its results land on the
                // already-selected platform.
                viewModel.viewModelScope.launch { app.ui.playlist.PlatformContentLoader(viewModel, platform, false).load(this) }
            }
            Unit
        }
        8 -> {
            (receiver as OnlineMusicViewModel).updateQuery(p1 as String)
            Unit
        }
        9, 11 -> {
            (receiver as OnlineMusicViewModel).openPlaylist(p1 as OnlinePlaylist)
            Unit
        }
        10 -> {
            val query = p1 as String
            val viewModel = receiver as OnlineMusicViewModel
            val state = viewModel.mutableState
            // Choosing the category already selected is a no-op; otherwise phase is set to 1
            // before the state update and the square loader is launched.
            if ((state.value as OnlineMusicUiState).selectedCategoryId != query) {
                viewModel.phase = 1
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value,
                        (value as OnlineMusicUiState).copy(
                            selectedCategoryId = query,
                        ),
                    )
                )
                viewModel.viewModelScope.launch { app.ui.playlist.PlaylistSquareLoader2(viewModel, query).load() }
            }
            Unit
        }
        // Kinds 12 and 17 differ from 13 and 18 only in the boolean passed to QueueInsertion (true
        // here).
        12, 17 -> {
            val song = p1 as Song
            (receiver as PlayerViewModel).coordinator.dispatchIntent(QueueInsertion(song, true))
            Unit
        }
        13, 18 -> {
            val song = p1 as Song
            (receiver as PlayerViewModel).coordinator.dispatchIntent(QueueInsertion(song, false))
            Unit
        }
        14 -> {
            (receiver as LibraryViewModel).setFilter(p1 as OnlineSourceFilter)
            Unit
        }
        15, 16 -> {
            (receiver as LibraryViewModel).toggleFavorite((p1 as Number).toLong())
            Unit
        }
        // Changing section also empties selectedSongIds, so a multi-selection never carries over
        // between sections.
        19 -> {
            val section = p1 as LibrarySection
            val viewModel = receiver as LibraryViewModel
            do {
                val state = viewModel.uiState
                val value = state.value
            } while (!state.compareAndSet(
                    value,
                    (value as LibraryUiState).copy(
                        selectedSection = section,
                        selectedSongIds = emptySet(),
                    ),
                )
            )
            Unit
        }
        20 -> {
            (receiver as PlayerViewModel).seekTo((p1 as Number).toLong())
            Unit
        }
        21 -> {
            val amount = (p1 as Number).toInt()
            val viewModel = receiver as PlayerViewModel
            // Any running timer is cancelled first, so each call replaces the previous timer
            // instead of stacking another.
            viewModel.sleepTimerJob?.cancel(null)
            val state = viewModel.uiState
            // A value of 0 or below only marks the timer inactive; a positive value marks it
            // active and launches a DelayedResetJob with that amount.
            if (amount <= 0) {
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value,
                        (value as PlayerUiState).copy(
                            isSleepTimerActive = false,
                        ),
                    )
                )
            } else {
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value,
                        (value as PlayerUiState).copy(
                            isSleepTimerActive = true,
                        ),
                    )
                )
                viewModel.sleepTimerJob =
                    viewModel.viewModelScope.launch { DelayedResetJob(amount, viewModel)(this) }
            }
            Unit
        }
        22 -> {
            val delta = (p1 as Number).toLong()
            val viewModel = receiver as PlayerViewModel
            val state = viewModel.uiState
            val song = (state.value as PlayerUiState).currentSong
            if (song != null) {
                // The summed offset is clamped to ±10000 ms; for example, 9500 + 1000 gives 10000.
                val offset = ((state.value as PlayerUiState).lyricOffsetMs + delta).coerceIn(-10000L, 10000L)
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value,
                        (value as PlayerUiState).copy(
                            lyricOffsetMs = offset,
                        ),
                    )
                )
                // The track reload receives the clamped offset computed above, not the value read
                // later from state.
                viewModel.viewModelScope.launch { LoadTrackJob(viewModel, song, offset)() }
            }
            Unit
        }
        23 -> {
            (receiver as PlayerViewModel).seekToPosition((p1 as Number).toLong())
            Unit
        }
        24 -> {
            val result = p1 as LyricsSearchResult
            val viewModel = receiver as PlayerViewModel
            val state = viewModel.uiState
            val song = (state.value as PlayerUiState).currentSong
            if (song != null) {
                // Lyrics are resolved in order: the result's ready lyrics, then its raw text
                // parsed (blank counts as missing), then a body built from its lines.
                var lyrics = result.lyrics
                if (lyrics == null) {
                    var text: String? = result.rawLyrics
                    if (text.isNullOrBlank()) {
                        text = null
                    }
                    lyrics = if (text != null) LyricsParser.parse(text) else null
                    if (lyrics == null) {
                        // Fall back to the plain line list when no text could be parsed.
                        val lines = result.lines
                        // The fallback is marked word-synced if any line has words, with source
                        // UNKNOWN.
                        val hasWords = lines.any { it.words.isNotEmpty() }
                        lyrics = Lyrics(
                            LyricsBody(lines),
                            metadata = LyricsMetadata(isWordSynced = hasWords),
                            source = LyricSource.UNKNOWN,
                        )
                    }
                }
                // The chosen lyrics are shown and the candidate list is cleared in one atomic
                // update.
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value,
                        (value as PlayerUiState).copy(
                            lyricsState = LoadedLyrics(lyrics), lyricCandidates = emptyList(),
                        ),
                    )
                )
                // The rest of the selection is finished in the background with the chosen result.
                viewModel.viewModelScope.launch { SetCurrentSongJob(viewModel, song, result)(this) }
            }
            Unit
        }
        25 -> {
            val index = (p1 as Number).toInt()
            val viewModel = receiver as SearchViewModel
            // The argument is stored as fadeSeconds through the playback settings update.
            viewModel.viewModelScope.launch { viewModel.playbackSettings.updateSettings { it.copy(fadeSeconds = index) } }
            Unit
        }
        26 -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as PlaylistRepository
            viewModel.viewModelScope.launch { SetFlagCoroutine(viewModel, enabled) }
            Unit
        }
        27 -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as PlaylistRepository
            // Kinds 27 and 28 write different scan-setting keys and pass selector 2 or 3 to
            // SettingsUpdateLambda, which applies the flag to MusicScanSettings.
            viewModel.viewModelScope.launch { (viewModel.repository as MusicRepositoryImpl).updateScanSetting(MusicRepositoryImpl.DURATION_FILTER_ENABLED, enabled) { SettingsUpdateLambda(2, enabled)(it) as MusicScanSettings } }
            Unit
        }
        28 -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as PlaylistRepository
            viewModel.viewModelScope.launch { (viewModel.repository as MusicRepositoryImpl).updateScanSetting(MusicRepositoryImpl.SIZE_FILTER_ENABLED, enabled) { SettingsUpdateLambda(3, enabled)(it) as MusicScanSettings } }
            Unit
        }
        else -> {
            // A null argument is stored as an empty directory string.
            val language = p1 as String?
            val viewModel = receiver as PlaylistRepository
            viewModel.viewModelScope.launch { viewModel.repository.setScanDirectory(language ?: "") }
            Unit
        }
    }
}
