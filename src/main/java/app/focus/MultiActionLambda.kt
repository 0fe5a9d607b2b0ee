/*
 * Runs one of many unrelated single-argument actions, chosen by an integer branch. Among them are
 * registering component callbacks, tearing down input connections and frame callbacks on failure,
 * and attaching composition content to a lifecycle. Others handle key events, fill context menus,
 * configure navigation, emit lazy grid and list content, and process a login result, search
 * history and progress drawing. Each branch casts owner, data and the invoke argument to the types
 * it needs, so pairing a branch with the wrong captured values throws ClassCastException only when
 * invoked. Most branches return Unit. Others return a result object, a Boolean handled flag or an
 * empty string.
 */
package app.focus

import androidx.activity.result.ActivityResult as ActivityResultHolder
import android.content.Context
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.InputDevice
import android.widget.Toast
import androidx.compose.ui.focus.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.library.LibraryViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import app.playback.ui.ItemKeyProvider
import app.playback.ui.LazyDelegateHolder
import app.playback.ui.ListHolder
import app.playback.ui.ListItem
import app.playback.ui.RectCallback
import app.playback.ui.SelectionMenuCallback
import app.playback.ui.TextSelectionManager
import app.playback.ui.ViewModelCallback
import app.ui.input.KeyRepeatPolicy
import app.ui.playlist.ExploreUiState as OnlineMusicUiState
import app.ui.playlist.OnlineMusicViewModel
import app.ui.playlist.PlaylistCardContent
import app.ui.playlist.PlaylistSingletons
import app.ui.playlist.SongClickHandler
import com.dortenor.app.data.source.provider.OnlinePlaylistDetail
import composable.ComposableLambdaHolder
import contextmenu.ScopeHolder
import contextmenu.ScopeOwner
import kotlinx.coroutines.Job as CancellableTask
import androidx.compose.ui.graphics.drawscope.DrawScope
import drawing.FillStyle
import drawing.StrokeStyle
import editing.InputConnectionHolder
import androidx.compose.ui.focus.FocusManager as FocusHolder
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ColorHolder
import androidx.compose.foundation.layout.WindowInsets as SettingsPadding
import insets.UnionPadding
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionHolder
import java.lang.ref.WeakReference
import keyevent.BoltIconCache
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lazygrid.GridInterval
import lazygrid.GridScope
import lazygrid.GridSpans
import androidx.compose.foundation.lazy.LazyListScope
import lyrics.Song
import material.ProgressDefaults
import material.SettingsHolder
import material.WindowHolder
import navhost.GridItemContent
import navhost.ItemHolder
import navhost.NavEffectResult
import androidx.navigation.NavDestination
import navigation.NavEntry
import androidx.navigation.NavGraph as NavGraphNode
import navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder as NavPopBuilder
import androidx.navigation.NavGraph.Companion.findStartDestination
import node.Callback5
import pointer.FlowHolder
import androidx.compose.ui.input.pointer.PointerInputChange as PointerRect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ReadableState
import selection.KeyMatcher
import selection.MenuItemId
import selection.SelectionController
import selection.SelectionMode
import text.TextRanges
import androidx.compose.ui.platform.PlatformTextInputMethodRequest as TextInputHost
import tokens.ProgressTokens
import units.OptionHolder
import android.content.ComponentCallbacks2 as ComponentCallbacksHolder
import android.content.ComponentCallbacks2 as ResourceCallbacksHolder
import androidx.compose.ui.platform.AndroidUiFrameClock as ChoreographerHolder
import androidx.compose.ui.platform.SoftwareKeyboardController as DefaultKeyboardController
import drawing.drawCircle
import drawing.toPx
import P.cast
import androidx.compose.ui.unit.Dp as SizeHolder

/**
 * Single-argument callback shared by many call sites; [branch] selects the action,
 * [owner] and [data] are the values it captured.
 */
class MultiActionLambda(
    @JvmField val owner: Any?,
    @JvmField val data: Any?,
    @JvmField val branch: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Swaps the arguments so the context becomes owner and the view model becomes data, which is
     * exactly how branch 20 reads them.
     */
    constructor(viewModel: OnlineMusicViewModel, context: Context) : this(context, viewModel, 20)

    override fun invoke(value: Any?): Any? {
        // Any branch number not listed, including negatives, falls to the padding merge at the
        // end.
        return when (branch) {
            0 -> {
                // Branches 0 and 1 register on the application context, but the returned
                // DeferredCallback holds the original context together with the callback, tagged 0
                // or 1.
                val context = owner as Context
                val app = context.applicationContext
                val callback = data as ComponentCallbacksHolder
                app.registerComponentCallbacks(callback)
                DeferredCallback(context, callback, 0)
            }
            1 -> {
                val context = owner as Context
                val app = context.applicationContext
                val callback = data as ResourceCallbacksHolder
                app.registerComponentCallbacks(callback)
                DeferredCallback(context, callback, 1)
            }
            2 -> {
                val callbackOwner = data as LifecycleHolder
                // Wraps the captured holder in a Callback5 tagged 5 and pairs it with the text
                // input host.
                val callback = Callback5(5, callbackOwner)
                ViewModelRef(
                    owner as TextInputHost,
                    callback
                )
            }
            3 -> {
                val error = value as Throwable
                val holder = owner as ViewModelRef
                // Under the holder's lock, the holder is marked disposed and each connection still
                // reachable through its weak reference is closed and nulled. Collected references
                // and connections that are already null are skipped. The size check keeps the
                // do-while from running on an empty set, and the set is emptied afterwards.
                synchronized(holder.lock) {
                    holder.disposed = true
                    val set = holder.connections
                    var index = 0
                    val size = set.size
                    if (size > 0) {
                        val items = set.content
                        do {
                            val obs = items[index] as WeakReference<*>
                            val ref = obs.get() as InputConnectionHolder?
                            if (ref != null) {
                                val reference = ref.connection
                                if (reference != null) {
                                    ref.close(reference)
                                    ref.connection = null
                                }
                            }
                            index++
                        } while (index < size)
                    }
                    holder.connections.clear()
                }
                val listener = data as LifecycleHolder
                // Input is stopped only after the lock is released and every connection is closed.
                listener.node.service.stopInput()
                Unit
            }
            4 -> {
                val error = value as Throwable
                val holder = owner as DeferredCallbackHolder
                val listener = data as Choreographer.FrameCallback
                // The frame callback is removed from the holder's list under the same lock that
                // guards that list.
                synchronized(holder.lock) {
                    holder.frameCallbacks.remove(listener)
                }
                Unit
            }
            5 -> {
                val error = value as Throwable
                val choreographer = (owner as ChoreographerHolder).choreographer as Choreographer
                val listener = data as Choreographer.FrameCallback
                // Unregisters the pending frame callback from the Choreographer, so it does not
                // run after the failure.
                choreographer.removeFrameCallback(listener)
                Unit
            }
            6 -> {
                val holderValue = value as ComposeHolder
                val holder = owner as ComposeHolder2
                // A disposed holder ignores new content entirely.
                if (!holder.disposed) {
                    val lifecycleOwner = holderValue.lifecycleOwner.lifecycle
                    val content = data as Function2<Any?, Any?, Any?>
                    holder.content = content
                    // On the first call the lifecycle is only remembered and the holder is added
                    // as its observer, with the content stored but not set. Later calls set the
                    // content at once, but only when the lifecycle is at least CREATED (CREATED,
                    // STARTED or RESUMED).
                    if (holder.lifecycle == null) {
                        holder.lifecycle = lifecycleOwner
                        lifecycleOwner.addObserver(holder)
                    } else if (lifecycleOwner.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val nodeContent = CompositionContent(holder, content, 1)
                        val composable = ComposableLambdaHolder(-2000640158, nodeContent, true)
                        holder.original.setContent(cast(composable))
                    }
                }
                Unit
            }
            7 -> {
                val event = (value as KeyEventWrapper).nativeKeyEvent
                var handled = false
                // Handles the event only in selection mode, with key code 4 and a key type that
                // matches type 1. Everything else returns false, so other handlers still see the
                // event.
                if ((owner as SelectionController).selectionMode() === SelectionMode.Selection && event.keyCode == 4) {
                    val type = BoltIconCache.typeOf(event)
                    if (KeyRepeatPolicy.isType(type, 1)) {
                        (data as TextSelectionManager).exitSelection(null)
                        handled = true
                    }
                }
                handled
            }
            8 -> {
                val event = (value as KeyEventWrapper).nativeKeyEvent
                val device = event.device
                var handled = false
                // Requires a real, non-virtual device that supports source 513, a key type
                // matching type 2, and an event source other than SOURCE_KEYBOARD.
                if (device != null && device.supportsSource(513) && !device.isVirtual) {
                    val type = BoltIconCache.typeOf(event)
                    if (KeyRepeatPolicy.isType(type, 2) &&
                        event.source != InputDevice.SOURCE_KEYBOARD
                    ) {
                        // Key codes 19 to 22 are passed to the focus holder's d with 5, 6, 3 and
                        // 4. Code 23 reports handled even when there is no keyboard controller to
                        // show.
                        handled = when {
                            KeyMatcher.matches(event, 19) -> ((owner as FocusHolder) as b_2).d(5)
                            KeyMatcher.matches(event, 20) -> ((owner as FocusHolder) as b_2).d(6)
                            KeyMatcher.matches(event, 21) -> ((owner as FocusHolder) as b_2).d(3)
                            KeyMatcher.matches(event, 22) -> ((owner as FocusHolder) as b_2).d(4)
                            KeyMatcher.matches(event, 23) -> {
                                val controller = (data as SelectionController).keyboardController
                                if (controller != null) {
                                    (controller as DefaultKeyboardController).show()
                                }
                                true
                            }
                            else -> false
                        }
                    }
                }
                handled
            }
            9 -> {
                val stateFlow = owner as MutableState<*>
                // Builds a DeferredCallback tagged 2 from the state and the interaction source.
                DeferredCallback(stateFlow, data as InteractionHolder, 2)
            }
            10 -> {
                val match = value as MatchResult
                val holder = owner as Ref.IntRef
                // The value -1 marks that no match has been seen yet, so owner keeps the start of
                // the first match. Data always ends up one past the last match. For example,
                // matches over 3..5 and 9..10 leave 3 and 11.
                if (holder.element == -1) {
                    holder.element = match.range.first
                }
                val index = match.range.last
                (data as Ref.IntRef).element = index + 1
                ""
            }
            11 -> {
                val rect = value as PointerRect
                val rectData = rect.position
                val listener = data as RectCallback
                // The change is consumed only when the drag handler reports it handled, leaving
                // other changes for other handlers.
                if ((owner as LazyDelegateHolder).handleDrag(rectData, listener)) {
                    rect.consume()
                }
                Unit
            }
            12 -> {
                val item = value as ListItem
                (owner as ListHolder).onItemSelected(item)
                (data as Function1<Any?, Any?>).invoke(item)
                Unit
            }
            13 -> {
                val holder = value as ScopeHolder
                val controller = data as ListHolder
                // Builds two menu items: id 2 is enabled when there is a selection, and id 4 is
                // enabled unless everything is already selected. Their callbacks are tagged 0 and
                // 1.
                val hasSelection = controller.hasSelection()
                val ownerHolder = owner as ScopeOwner
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(2, 0),
                    hasSelection,
                    SelectionMenuCallback(ownerHolder, controller, 0)
                )
                val canSelectAll = !controller.isFullySelected()
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(4, 0),
                    canSelectAll,
                    SelectionMenuCallback(ownerHolder, controller, 1)
                )
                Unit
            }
            14 -> {
                val holder = value as ScopeHolder
                val controller = owner as TextSelectionManager
                val state = controller.undoState
                val hasSelection = TextRanges.isCollapsed(controller.textValue().selection).not()
                // Cutting needs both a non-empty selection and an editable field, while item 2
                // needs only the selection.
                val canCut = hasSelection && controller.editable.value as Boolean
                val ownerHolder = data as ScopeOwner
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(1, 0),
                    canCut,
                    ViewModelCallback(ownerHolder, controller, 0)
                )
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(2, 0),
                    hasSelection,
                    ViewModelCallback(ownerHolder, controller, 1)
                )
                val editable = controller.editable.value as Boolean
                val canPaste = if (editable) {
                    val helper = controller.clipboard
                    if (helper != null) {
                        val clipDescription = (helper as ClipboardHelper).clipboard.primaryClipDescription
                        if (clipDescription != null) {
                            clipDescription.hasMimeType("text/*")
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else false
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(3, 0),
                    canPaste,
                    ViewModelCallback(ownerHolder, controller, 2)
                )
                // Item 4 is enabled unless the selection already covers the whole text.
                val canSelectAll = controller.textValue().selection.length != controller.textValue().annotatedString.text.length
                ScopeHolder.addItem(
                    holder,
                    MenuItemId(4, 0),
                    canSelectAll,
                    ViewModelCallback(ownerHolder, controller, 3)
                )
                Unit
            }
            15 -> {
                // The animation fields are always set. The pop-up logic below runs only when owner
                // is a navigation graph.
                val builder = value as NavOptionsBuilder
                val anim = builder.anim
                anim.enter = 0
                anim.exit = 0
                anim.popEnter = -1
                anim.popExit = -1
                val navHolder = owner as NavDestination
                if (navHolder is NavGraphNode) {
                    val graphNodes = navHolder.hierarchy.iterator()
                    val entry = data as NavEntry
                    var found = false
                    // Walks the owner graph's hierarchy and stops at the first node equal to the
                    // current destination's parent. With no current destination the parent is
                    // null, nothing matches, and the pop-up is applied.
                    while (graphNodes.hasNext()) {
                        val destination = graphNodes.next() as NavDestination
                        found = destination == entry.currentDestination()?.parent
                        if (found) break
                    }
                    // Only pop up to the start destination when the current destination's parent is not in this graph.
                    if (!found) {
                        val startId = entry.graph().findStartDestination().id
                        builder.popUpToId = startId
                        // saveState is copied from a fresh PopUpToBuilder set to true, so the
                        // options always end up saving state when popping.
                        val navBuilder = NavPopBuilder()
                        navBuilder.saveState = true
                        builder.saveState = navBuilder.saveState
                    }
                }
                Unit
            }
            16 -> {
                val point = value as Offset
                val x = point.x
                // Takes the upper 32 bits of the packed measuredSize. For example,
                // 0x0000012C_000000C8 gives 300, which is passed as a float after the pointer's x.
                val size = (data as FlowHolder).measuredSize shr 32
                (owner as Function2<Any?, Any?, Any?>).invoke(x, size.toInt().toFloat())
                Unit
            }
            17 -> {
                val controller = owner as NavEntry
                val newOwner = data as LifecycleOwner
                // Moves the observer only when the owner changed. It is removed from the old
                // owner's lifecycle, if any, before being added to the new one, so it is never
                // registered on both.
                if (newOwner != controller.lifecycleOwner) {
                    val owner = controller.lifecycleOwner
                    val observer = controller.lifecycleObserver
                    if (owner != null) {
                        owner.lifecycle?.removeObserver(observer)
                    }
                    controller.lifecycleOwner = newOwner
                    newOwner.lifecycle.addObserver(observer)
                }
                NavEffectResult(0)
            }
            18 -> {
                val stateFlow = owner as ReadableState<*>
                // Builds a DeferredCallback tagged 4 from the state and the item holder.
                DeferredCallback(stateFlow, data as ItemHolder, 4)
            }
            19 -> {
                val gridScope = value as GridScope
                val list = (owner as OnlineMusicUiState).playlists
                // Key and content-type providers 3 and 4 read from the same playlist list. The
                // interval covers list.size items with default spans, and the footer item is
                // appended after it.
                val contentKey = ItemKeyProvider(3, list)
                val contentType = ItemKeyProvider(4, list)
                val holder = data as OnlineMusicViewModel
                val playlistCardContent = GridItemContent(list, holder, 1)
                val composable = ComposableLambdaHolder(699646206, playlistCardContent, true)
                val provider = GridSpans.DEFAULT
                val item = GridInterval(contentKey, provider, contentType, composable)
                gridScope.intervals.addInterval(list.size, item)
                GridScope.item(gridScope, PlaylistSingletons.footer)
                Unit
            }
            20 -> {
                val resultHolder = value as ActivityResultHolder
                // Nothing happens unless the result code is -1 and the cookies extra is present
                // and not blank.
                if (resultHolder.resultCode == -1) {
                    val cookies = resultHolder.data?.getStringExtra("extra_cookies_json")
                    if (!cookies.isNullOrBlank()) {
                        val viewModel = data as OnlineMusicViewModel
                        val uiState = viewModel.uiState.value as OnlineMusicUiState
                        // Logs in with the platform currently selected in the UI state, then shows
                        // a short toast using the context held as owner.
                        val provider = uiState.selectedPlatform
                        viewModel.accountManager.login(
                            provider,
                            cookies
                        )
                        Toast.makeText(owner as Context, "登录成功", Toast.LENGTH_SHORT).show()
                    }
                }
                Unit
            }
            21 -> {
                val listScope = value as LazyListScope
                val songs = (owner as OnlinePlaylistDetail).songs
                // Key and content-type providers 8 and 9 index the same songs list that the row
                // content renders, one item per song.
                val contentKey = ItemKeyProvider(8, songs)
                val contentType = ItemKeyProvider(9, songs)
                val clickHandler = data as SongClickHandler
                val playlistCardContent = PlaylistCardContent(songs, clickHandler, 2)
                val composable = ComposableLambdaHolder(-1091073711, playlistCardContent, true)
                listScope.items(songs.size, contentKey, contentType, cast(composable))
                Unit
            }
            22 -> {
                val keyword = value as String
                (owner as LibraryViewModel).search(keyword)
                val trimmed = keyword.trim()
                // Only trimmed keywords of at least two characters are recorded. A new one goes to
                // the front, and an existing one is neither re-added nor moved. The list is capped
                // at five by dropping the oldest: a sixth entry pushes out the last one.
                if (trimmed.length >= 2) {
                    val history = data as MutableList<String>
                    if (!history.contains(trimmed)) {
                        history.add(0, trimmed)
                        while (history.size > 5) {
                            history.removeLast()
                        }
                    }
                }
                Unit
            }
            23 -> {
                val keyword = value as String
                (data as MutableState<Boolean>).value = java.lang.Boolean.TRUE
                (owner as LibraryViewModel).search(keyword)
                Unit
            }
            24 -> {
                (owner as Function1<String, Any?>).invoke(data as String)
                Unit
            }
            25 -> {
                val enabled = value as Boolean
                // Passes the captured song's id together with the new Boolean value.
                val id = (data as Song).id
                (owner as Function2<Any?, Any?, Any?>).invoke(id, enabled)
                Unit
            }
            26 -> {
                val error = value as Throwable
                // The cancellation signal may be null and is then skipped. The job is cancelled
                // either way, without a cause.
                val signal = owner as CancellationSignal?
                signal?.cancel()
                val callback = data as CancellableTask
                callback.cancel(null)
                Unit
            }
            27 -> {
                val holder = owner as WindowHolder
                val params = holder.layoutParams
                // The holder view is added to the window manager with its current layout params
                // before the options are applied. The holder is returned in an EffectResult tagged
                // 3.
                holder.windowManager.addView(holder, params)
                holder.applyLayout(data as OptionHolder)
                EffectResult(3, holder)
            }
            28 -> {
                val drawScope = value as DrawScope
                val strokeWidth = drawScope.toPx(ProgressDefaults.strokeWidth)
                // Half the stroke width is taken off the radius so the stroke stays inside the
                // circle. For example, a 4 px stroke at a 48 px diameter gives center 24 and
                // radius 22, so the stroke spans 20 to 24.
                val radius = strokeWidth / 2f
                val colorHolder = owner as ReadableState<*>
                val color = (colorHolder.value as ColorHolder).value
                val center = drawScope.toPx(ProgressTokens.diameter / 2f)
                DrawScope.drawCircle(drawScope, color, center - radius, 0L, StrokeStyle(strokeWidth, 0f, 0, 0, 30), 108)
                val sizeHolder = data as ReadableState<*>
                val size = (sizeHolder.value as SizeHolder).value
                // The second, filled circle is drawn only for a size above zero. Its radius is
                // that size in pixels less the same half stroke, and it uses the same color as the
                // track.
                if (size.compareTo(0f) > 0) {
                    val progressColor = (colorHolder.value as ColorHolder).value
                    val progressCenter = drawScope.toPx(size)
                    DrawScope.drawCircle(
                        drawScope,
                        progressColor,
                        progressCenter - radius,
                        0L,
                        FillStyle.instance,
                        108
                    )
                }
                Unit
            }
            else -> {
                val padding = value as SettingsPadding
                // Combines the captured padding with the incoming insets and publishes the union
                // through the holder's padding state.
                val merged = UnionPadding(data as SettingsPadding, padding)
                (owner as SettingsHolder).padding.value = merged
                Unit
            }
        }
    }
}
