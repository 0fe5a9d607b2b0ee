package app.nodes

import app.modifier.UiNode
import app.vectors.NodeStack

/** Compose UI's DelegatingNode with its first delegate (internal to Compose). */
abstract class DelegatingUiNode : UiNode() {
    abstract val delegate: UiNode?
}

/** Compose UI's node-walk helpers (internal to Compose) that the focus-invalidation branch calls. */
object NodeTraversal {
    /** The last node of [stack], taken off it, or null when the stack is null or empty. */
    fun pop(stack: NodeStack?): UiNode? = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)

    /** Pushes the first node of each child layout node of [node]. */
    fun addChildren(stack: NodeStack, node: UiNode) {
        stack.addAll(node.layoutChildHeads)
    }
}
