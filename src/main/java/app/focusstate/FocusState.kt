package app.focusstate

import app.modifier.UiNode

// Compose UI's focus internals as FocusAction's invalidation branch (Compose's
// FocusInvalidationManager.invalidateNodes) calls them. Compose keeps them internal and the app makes
// none, so the branch is reached by no job.

/** Compose's FocusStateImpl. */
enum class FocusStatus { Active, ActiveParent, Captured, Inactive }

/** A focus event node (FocusEventModifierNode): told its state, and the state its targets give. */
interface FocusEventNode {
    val combinedState: FocusStatus
    fun onFocusEvent(state: FocusStatus)
}

/** A focus properties node (FocusPropertiesModifierNode); the pass reads only its node. */
interface FocusPropertiesNode

/** A focus target node (FocusTargetNode). */
abstract class TargetNode : UiNode() {
    abstract fun currentState(): FocusStatus
    abstract fun invalidateFocus()
    /** Sends the current state to the event nodes above this target. */
    abstract fun refreshEventNodes()
}

/** Compose's focus event helpers: an event node's state over its targets, and a target's re-send. */
object FocusEvents {
    fun stateOf(node: FocusEventNode): FocusStatus = node.combinedState

    fun refreshEventNodes(target: TargetNode) = target.refreshEventNodes()
}

/** The set type the invalidation manager keeps its nodes in (androidx.collection's MutableScatterSet, whose slots Compose reads directly). */
interface NodeSet<T> {
    val elements: Array<Any?>
    val metadata: LongArray
    fun add(element: T): Boolean
    operator fun contains(element: T): Boolean
    fun clear()
    fun isEmpty(): Boolean
}

/** Compose's FocusInvalidationManager: the nodes waiting for invalidation and the callback after it. */
interface FocusTargetSet {
    val propertiesNodes: NodeSet<FocusPropertiesNode>
    val eventNodes: NodeSet<FocusEventNode>
    val targetNodes: NodeSet<TargetNode>
    val eventTargets: NodeSet<TargetNode>
    val afterInvalidation: () -> Unit
}
