/*
 * Packs many zero-argument actions into one function-reference type, and the integer kind picks
 * which branch of invoke runs against the stored receiver. Most kinds call a view-model method or
 * rewrite its UI state through a compare-and-set retry loop, sometimes launching follow-up work in
 * viewModelScope; a few act on a View or a playback sheet. Kind 27 runs a whole focus invalidation
 * pass over a FocusTargetSet in three ordered phases. First, properties nodes gather the targets
 * to refresh. Next, event nodes are told their state, or are deferred to those targets. Last, the
 * gathered targets are invalidated and their event nodes refreshed, and all working sets are
 * cleared before afterInvalidation runs.
 */
package app.focus

import android.os.Build
import android.view.View
import androidx.compose.ui.focus.b_2
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat as CaptureSessionWrapper
import app.focusstate.FocusEventNode
import app.ui.settings.loadLyricsMap
import app.ui.playlist.PlatformToggleAction
import lyrics.SourceChannel
import app.focusstate.FocusEvents
import app.focusstate.FocusPropertiesNode
import app.focusstate.FocusStatus
import app.focusstate.FocusTargetSet
import app.focusstate.TargetNode
import app.library.LibraryViewModel
import app.modifier.UiNode
import app.nodes.DelegatingUiNode
import app.nodes.NodeTraversal
import app.playback.ui.PlaybackSheet
import app.player.LyricsState.Searching as LoadingState
import app.player.FetchLyricsJob
import app.player.PlayMode
import app.player.PlayerViewModel
import app.player.ReportNameJob
import app.playback3.SetPlayMode
import app.sources.SourceHealthManagerHolder
import app.ui.playlist.OnlineMusicViewModel
import app.ui.settings.LyricsViewModel
import app.vectors.NodeStack
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lyrics.CustomSource

/**
 * Being both a FunctionReferenceImpl and a () -> Any?, an instance can be passed wherever a
 * no-argument callback is expected, while still carrying the receiver, name and signature handed
 * to the superclass.
 */
class FocusAction : FunctionReferenceImpl, () -> Any? {
    /**
     * Selects the branch of invoke: codes 0 to 27 have their own branches and any other value
     * falls to the last one. The receiver must be of the type that branch casts to, or the call
     * throws ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * General constructor: the first six arguments go straight to FunctionReferenceImpl and kind
     * is stored unchecked, so the caller must pair the receiver with a matching kind.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kind 14 is named clearSelection and any other kind favoriteSelected; the LibraryViewModel
     * branches in invoke are 13 and 14. The name and signature only describe the reference, and
     * invoke picks its work from kind alone.
     */
    constructor(viewModel: LibraryViewModel?, kind: Int) : super(
        0,
        viewModel,
        LibraryViewModel::class.java,
        if (kind == 14) "clearSelection" else "favoriteSelected",
        if (kind == 14) "clearSelection()V" else "favoriteSelected()V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Fixes kind 24, the branch that reloads lyrics channels from the active custom source, so
     * this constructor cannot be paired with a wrong kind.
     */
    constructor(viewModel: LyricsViewModel?) : super(
        0,
        viewModel,
        LyricsViewModel::class.java,
        "testCurrentSource",
        "testCurrentSource()V",
        0
    ) {
        this.kind = 24
    }

    /**
     * Each branch returns Unit except kind 0, which returns the capture-session wrapper or null,
     * and kind 2, which returns whatever queryFocus returns.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Stays null below API 29 or when the view reports no capture session, and that
                // null is then the result.
                var session: CaptureSessionWrapper? = null
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // On API 30 and above the view's content-capture importance is set before the
                // session is read, so the order of these two checks matters.
                if (sdk >= 30) view.importantForContentCapture = 1
                if (sdk >= 29) {
                    val captureSession = view.contentCaptureSession
                    if (captureSession != null) session = CaptureSessionWrapper.toContentCaptureSessionCompat(captureSession, view)
                }
                session
            }
            1 -> {
                val fr = receiver as FocusAwareView
                // The check covers focus held by the view itself or inside its subtree; with no
                // focus anywhere, clearFocus is not called at all.
                if (fr.isFocused || fr.hasFocus()) fr.clearFocus()
                Unit
            }
            2 -> (receiver as FocusAwareView).queryFocus()
            // Kinds 3 and 4 run the same collapse call.
            3 -> { (receiver as PlayerViewModel).collapseFullPlayer(); Unit }
            4 -> { (receiver as PlayerViewModel).collapseFullPlayer(); Unit }
            5 -> {
                val holder = (receiver as PlayerViewModel).uiState
                // update retries its transform until the write lands, so the increment is never
                // lost to a concurrent writer. Adding one gives a distinct state on each call,
                // even when the player is already expanded: a request count of 4 becomes 5.
                holder.update { it.copy(isFullPlayerExpanded = true, queueSheetRequest = it.queueSheetRequest + 1) }
                Unit
            }
            6 -> {
                val receiver = receiver as PlayerViewModel
                receiver.togglePlayPause(); Unit
            }
            7 -> {
                val receiver = receiver as PlayerViewModel
                receiver.next(); Unit
            }
            8 -> {
                val receiver = receiver as PlaybackSheet
                receiver.hide(); receiver.clear(); Unit
            }
            9 -> { (receiver as PlaybackSheet).show(); Unit }
            10 -> {
                val holder = (receiver as OnlineMusicViewModel).mutableState
                // Hand-written form of the same retry that update performs: it rereads the value
                // and tries again if another writer changed it between the read and the
                // compareAndSet.
                while (true) {
                    val prev = holder.value
                    if (holder.compareAndSet(prev, prev.copy(selectedPlaylistDetail = null, isLoadingDetail = false))) break
                }
                Unit
            }
            11 -> {
                // Kinds 11 and 12 run the same PlatformToggleAction with argument 0.
                PlatformToggleAction(receiver as OnlineMusicViewModel, 0)(); Unit
            }
            12 -> {
                PlatformToggleAction(receiver as OnlineMusicViewModel, 0)(); Unit
            }
            13 -> {
                val receiver = receiver as LibraryViewModel
                val st = receiver.uiState
                // Read once, before the loop; this same set is later handed to DeleteIdsJob, so
                // the job sees the selection as it was before being cleared.
                val ids = st.value.selectedSongIds
                // An empty selection makes the whole branch a no-op: no state write and no job.
                if (ids.isNotEmpty()) {
                    while (true) {
                        val prev = st.value
                        // Example: favorites {1} and selection {3, 7} give favorites {1, 3, 7} and
                        // an empty selection. Each retry rebuilds the union from the fresh
                        // favorites, but always with the ids read before the loop.
                        val newHidden = prev.favorites + ids

                        if (st.compareAndSet(
                                prev,
                                prev.copy(
                                    selectedSongIds = emptySet(),
                                    favorites = newHidden
                                )
                            )
                        ) break
                    }
                    // Launched only after the state write has succeeded.
                    receiver.viewModelScope.launch(block = app.library.DeleteIdsJob(ids, receiver))
                }
                Unit
            }
            14 -> { (receiver as LibraryViewModel).clearSelection(); Unit }
            15 -> {
                val holder = (receiver as PlayerViewModel).uiState
                while (true) {
                    val prev = holder.value
                    if (holder.compareAndSet(prev, prev.copy(showLyricCandidateSheet = false))) break
                }
                Unit
            }
            16 -> {
                val receiver = receiver as PlayerViewModel
                receiver.previous(); Unit
            }
            17 -> {
                val receiver = receiver as PlayerViewModel
                val holder = receiver.uiState
                // A blank or null message is not saved as selectedSource, but the message is
                // cleared either way.
                holder.value.playbackErrorMessage?.let { text -> if (!text.isBlank()) receiver.selectedSource = text }
                while (true) {
                    val prev = holder.value
                    if (holder.compareAndSet(prev, prev.copy(playbackErrorMessage = null))) break
                }
                Unit
            }
            18 -> { (receiver as PlayerViewModel).expandFullPlayer(); Unit }
            19 -> {
                val receiver = receiver as PlayerViewModel
                val holder = receiver.uiState
                // The next mode follows the current ordinal: ordinal 0 gives SINGLE, 1 gives
                // SHUFFLE and 2 gives LOOP. Any other ordinal throws NoWhenBranchMatchedException,
                // so a further PlayMode constant would need its own branch here.
                val newMode = when (holder.value.playMode.ordinal) {
                    0 -> PlayMode.SINGLE
                    1 -> PlayMode.SHUFFLE
                    2 -> PlayMode.LOOP
                    else -> throw NoWhenBranchMatchedException()
                }
                // newMode is computed once from the value read before the loop, so a retry writes
                // that same mode even if playMode changed meanwhile.
                while (true) {
                    val prev = holder.value
                    if (holder.compareAndSet(prev, prev.copy(playMode = newMode))) break
                }
                // The order is: state write first, then the SetPlayMode intent to the coordinator,
                // then ReportNameJob launched with the new mode.
                receiver.coordinator.dispatchIntent(SetPlayMode(newMode))
                receiver.viewModelScope.launch { ReportNameJob(receiver, newMode)() }
                Unit
            }
            20 -> {
                val receiver = receiver as PlayerViewModel
                receiver.clearQueue(); Unit
            }
            21 -> {
                val receiver = receiver as PlayerViewModel
                receiver.togglePlayPause(); Unit
            }
            22 -> {
                val receiver = receiver as PlayerViewModel
                receiver.next(); Unit
            }
            23 -> {
                val receiver = receiver as PlayerViewModel
                val holder = receiver.uiState
                // Without a current song, nothing changes and no fetch starts.
                val track = holder.value.currentSong
                if (track != null) {
                    while (true) {
                        val prev = holder.value
                        // The loading state, an empty candidate list and a hidden sheet are set
                        // together in one compare-and-set before the fetch is launched.
                        if (holder.compareAndSet(prev, prev.copy(
                                lyricsState = LoadingState,
                                lyricCandidates = emptyList(),
                                showLyricCandidateSheet = false)))
                            break
                    }
                    // The track handed on is the one read before the state write, not a fresh
                    // read.
                    receiver.viewModelScope.launch { FetchLyricsJob(receiver, track)() }
                }
                Unit
            }
            24 -> {
                val receiver = receiver as LyricsViewModel
                // Skipped while scriptLoading is true; the value is cast to Boolean, so a
                // non-Boolean value throws.
                if (!(receiver.scriptLoading.value as Boolean)) {
                    // With no active source, or a source whose channels are null, an empty list is
                    // loaded.
                    val mt = (receiver.activeSource.value as CustomSource?)?.channels?.map { it as SourceChannel } ?: emptyList()
                    receiver.viewModelScope.launch { receiver.loadLyricsMap(mt) }
                }
                Unit
            }
            // Kinds 25 and 26 both delete old files.
            25 -> { (receiver as SourceHealthManagerHolder).deleteOldFiles(); Unit }
            26 -> { (receiver as SourceHealthManagerHolder).deleteOldFiles(); Unit }
            27 -> {
                val invalidation = receiver as FocusTargetSet
                // Phase one: every entry in propertiesNodes adds to targetNodes the TargetNode
                // instances reachable from it, and the set is then cleared.
                val propertiesNodes = invalidation.propertiesNodes
                val propertiesElements = propertiesNodes.elements
                val propertiesMetadata = propertiesNodes.metadata
                // With fewer than two metadata words this is negative, and the scan is skipped.
                val lastPropertiesGroup = propertiesMetadata.size - 2
                val targetNodes = invalidation.targetNodes
                // Each metadata word covers 8 slots; a byte below 0x80 marks a filled slot.
                // Type bit 0x400 marks nodes that take part in focus targeting.
                if (lastPropertiesGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = propertiesMetadata[group]
                        // The test fails only when all eight bytes have the high bit set and the
                        // low bit clear, so groups holding no filled slot are skipped whole.
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 7 slots for the last group and 8 for every earlier one. For
                            // group 2 with last group 2, (0).inv() is -1 and ushr 31 gives 1. For
                            // group 0, (-2).inv() is 1 and ushr 31 gives 0.
                            val slots = 8 - ((group - lastPropertiesGroup).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((word and 0xffL) < 128L) {
                                    // The element index is group * 8 + slot; for example, group 2,
                                    // slot 5 reads element 21.
                                    val owner = (propertiesElements[(group shl 3) + slot] as FocusPropertiesNode) as UiNode
                                    val self = owner.node
                                    // A detached properties node adds nothing here, but the clear
                                    // below still drops it.
                                    if (self.isAttached) {
                                        // Walks the node itself: a TargetNode is collected, and a
                                        // delegating node flagged 0x400 is expanded into its
                                        // flagged delegates.
                                        var current: UiNode? = self
                                        var stack: NodeStack? = null
                                        while (current != null) {
                                            if (current is TargetNode) {
                                                targetNodes.add(current)
                                            } else if ((current.typeMask and 0x400) != 0 && current is DelegatingUiNode) {
                                                // Scans the delegate chain through child links,
                                                // counting flagged delegates. A single match becomes
                                                // current without touching the stack; with two or
                                                // more, current and every match are pushed and later
                                                // popped one by one.
                                                var delegate: UiNode? = current.delegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.typeMask and 0x400) != 0) {
                                                        if (++count == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (stack == null) stack = NodeStack(arrayOfNulls<UiNode>(16))
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // continue skips the pop, so the single delegate
                                                // found is examined next. With no match, or after
                                                // several were pushed, the pop supplies the next
                                                // node, or null to end the walk.
                                                if (count == 1) continue
                                            }
                                            current = NodeTraversal.pop(stack)
                                        }
                                        // Second part: a search below the node. Branches start at
                                        // the node's child, or, when it has none, at the children
                                        // that NodeTraversal.addChildren supplies.
                                        val root = owner.node
                                        check(root.isAttached) { "visitChildren called on an unattached node" }
                                        val branches = NodeStack(arrayOfNulls<UiNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val popped = branches.removeAt(branches.size - 1) as UiNode
                                            // Without the 0x400 bit in childTypeMask, nothing in
                                            // this chain is examined, and the search moves on to
                                            // the children pushed here.
                                            if ((popped.childTypeMask and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, popped)
                                                continue
                                            }
                                            var child: UiNode? = popped
                                            // Follows the chain down to the first flagged node,
                                            // visits it with the same delegate expansion as above,
                                            // then breaks. Flagged nodes further down that chain,
                                            // and anything beneath it, are not reached from this
                                            // branch.
                                            while (child != null) {
                                                if ((child.typeMask and 0x400) != 0) {
                                                    var visiting: UiNode? = child
                                                    var innerStack: NodeStack? = null
                                                    while (visiting != null) {
                                                        if (visiting is TargetNode) {
                                                            targetNodes.add(visiting)
                                                        } else if ((visiting.typeMask and 0x400) != 0 && visiting is DelegatingUiNode) {
                                                            var delegate: UiNode? = visiting.delegate
                                                            var count = 0
                                                            while (delegate != null) {
                                                                if ((delegate.typeMask and 0x400) != 0) {
                                                                    if (++count == 1) {
                                                                        visiting = delegate
                                                                    } else {
                                                                        if (innerStack == null) innerStack = NodeStack(arrayOfNulls<UiNode>(16))
                                                                        if (visiting != null) {
                                                                            innerStack.add(visiting)
                                                                            visiting = null
                                                                        }
                                                                        innerStack.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (count == 1) continue
                                                        }
                                                        visiting = NodeTraversal.pop(innerStack)
                                                    }
                                                    break
                                                }
                                                child = child.child
                                            }
                                        }
                                    }
                                }
                                // Shifts the next slot's byte into the low 8 bits.
                                word = word shr 8
                            }
                            // Only the last group has 7 slots, so this ends the scan right after
                            // it.
                            if (slots != 8) break
                        }
                        // Ends the scan when the last group was passed over by the emptiness test.
                        if (group == lastPropertiesGroup) break
                        group++
                    }
                }
                // Clearing here, before event nodes run, lets the checks at the end catch
                // properties nodes added by the callbacks that follow.
                propertiesNodes.clear()

                // Phase two: each event node learns its focus state now, or is left to phase three
                // when one of its targets was gathered in phase one.
                val eventNodes = invalidation.eventNodes
                val eventElements = eventNodes.elements
                val eventMetadata = eventNodes.metadata
                val lastEventGroup = eventMetadata.size - 2
                val eventTargets = invalidation.eventTargets
                if (lastEventGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = eventMetadata[group]
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slots = 8 - ((group - lastEventGroup).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((word and 0xffL) < 128L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                                    val owner = eventNode as UiNode
                                    val self = owner.node
                                    // A detached event node is told Inactive at once, and no
                                    // search is made.
                                    if (!self.isAttached) {
                                        eventNode.onFocusEvent(FocusStatus.Inactive)
                                    } else {
                                        // multipleTargets turns true when a second TargetNode is
                                        // met, lastTarget holds the latest one, and needsUpdate
                                        // drops to false once any target met is in targetNodes.
                                        var multipleTargets = false
                                        var lastTarget: TargetNode? = null
                                        var stack: NodeStack? = null
                                        var needsUpdate = true
                                        var current: UiNode? = self
                                        while (current != null) {
                                            if (current is TargetNode) {
                                                val target = current
                                                if (lastTarget != null) multipleTargets = true
                                                // Such a target is invalidated in phase three, which
                                                // refreshes its event nodes because it sits in
                                                // eventTargets, so the direct update below is
                                                // skipped.
                                                if (targetNodes.contains(target)) {
                                                    eventTargets.add(target)
                                                    needsUpdate = false
                                                }
                                                lastTarget = target
                                            } else if ((current.typeMask and 0x400) != 0 && current is DelegatingUiNode) {
                                                var delegate: UiNode? = current.delegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.typeMask and 0x400) != 0) {
                                                        if (++count == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (stack == null) stack = NodeStack(arrayOfNulls<UiNode>(16))
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (count == 1) continue
                                            }
                                            current = NodeTraversal.pop(stack)
                                        }
                                        // The search below the event node mirrors the one in phase
                                        // one, but applies the target bookkeeping above instead of
                                        // collecting targets.
                                        val root = owner.node
                                        check(root.isAttached) { "visitChildren called on an unattached node" }
                                        val branches = NodeStack(arrayOfNulls<UiNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val popped = branches.removeAt(branches.size - 1) as UiNode
                                            if ((popped.childTypeMask and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, popped)
                                            } else {
                                                var child: UiNode? = popped
                                                while (child != null) {
                                                    if ((child.typeMask and 0x400) != 0) {
                                                        var visiting: UiNode? = child
                                                        var innerStack: NodeStack? = null
                                                        while (visiting != null) {
                                                            if (visiting is TargetNode) {
                                                                val target = visiting
                                                                if (lastTarget != null) multipleTargets = true
                                                                if (targetNodes.contains(target)) {
                                                                    eventTargets.add(target)
                                                                    needsUpdate = false
                                                                }
                                                                lastTarget = target
                                                            } else if ((visiting.typeMask and 0x400) != 0
                                                                && visiting is DelegatingUiNode) {
                                                                var delegate: UiNode? = visiting.delegate
                                                                var count = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.typeMask and 0x400) != 0) {
                                                                        if (++count == 1) {
                                                                            visiting = delegate
                                                                        } else {
                                                                            if (innerStack == null) innerStack = NodeStack(arrayOfNulls<UiNode>(16))
                                                                            if (visiting != null) {
                                                                                innerStack.add(visiting)
                                                                                visiting = null
                                                                            }
                                                                            innerStack.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (count == 1) continue
                                                            }
                                                            visiting = NodeTraversal.pop(innerStack)
                                                        }
                                                        break
                                                    }
                                                    child = child.child
                                                }
                                            }
                                        }
                                        // Example: a single target not gathered in phase one
                                        // passes on its own currentState. Two or more targets
                                        // defer to FocusEvents.stateOf for the node, and none
                                        // gives Inactive.
                                        if (needsUpdate) {
                                            eventNode.onFocusEvent(
                                                if (multipleTargets) FocusEvents.stateOf(eventNode)
                                                else if (lastTarget != null) lastTarget.currentState()
                                                else FocusStatus.Inactive
                                            )
                                        }
                                    }
                                }
                                word = word shr 8
                            }
                            if (slots != 8) break
                        }
                        if (group == lastEventGroup) break
                        group++
                    }
                }
                // Cleared before the targets are invalidated, so the final check can catch event
                // nodes queued by the refreshes below.
                eventNodes.clear()

                // Phase three: each gathered target that is still attached is invalidated, and
                // detached ones are skipped.
                val targetElements = targetNodes.elements
                val targetMetadata = targetNodes.metadata
                val lastTargetGroup = targetMetadata.size - 2
                if (lastTargetGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = targetMetadata[group]
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slots = 8 - ((group - lastTargetGroup).inv() ushr 31)
                            for (slot in 0 until slots) {
                                if ((word and 0xffL) < 128L) {
                                    val target = targetElements[(group shl 3) + slot] as TargetNode
                                    if (target.isAttached) {
                                        // The state is read before invalidateFocus so that a
                                        // change can be seen. Event nodes are refreshed when the
                                        // state changed, or when phase two deferred one of them to
                                        // this target.
                                        val previous = target.currentState()
                                        target.invalidateFocus()
                                        if (previous != target.currentState() || eventTargets.contains(target)) {
                                            FocusEvents.refreshEventNodes(target)
                                        }
                                    }
                                }
                                word = word shr 8
                            }
                            if (slots != 8) break
                        }
                        if (group == lastTargetGroup) break
                        group++
                    }
                }
                // All working sets are emptied before afterInvalidation, which runs once per pass.
                targetNodes.clear()
                eventTargets.clear()
                invalidation.afterInvalidation.invoke()
                // These fail only if something run during this pass, afterInvalidation included,
                // added to one of the three sets after it was cleared.
                if (!propertiesNodes.isEmpty()) {
                    error("Unprocessed FocusProperties nodes")
                }
                if (!eventNodes.isEmpty()) {
                    error("Unprocessed FocusEvent nodes")
                }
                if (!targetNodes.isEmpty()) {
                    error("Unprocessed FocusTarget nodes")
                }
                Unit
            }
            else -> {
                // Kinds not handled above end here; the receiver must then be a b_2.
                val aa = receiver as b_2
                if (aa.f.currentState() == FocusStatus.Inactive) aa.c.invoke()
                Unit
            }
        }
    }
}
