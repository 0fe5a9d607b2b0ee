package app.modifier

/**
 * Compose UI's Modifier.Node with the members Compose keeps internal (its kind bits, its child link,
 * the child layout nodes' first nodes), as FocusAction's focus-invalidation branch walks it.
 */
abstract class UiNode {
    abstract val node: UiNode
    abstract val isAttached: Boolean
    /** The node kinds this node is (bit 0x400: focus target). */
    abstract val typeMask: Int
    /** The node kinds of this node and the nodes below it. */
    abstract val childTypeMask: Int
    abstract val child: UiNode?
    /** The first node of each child layout node. */
    abstract val layoutChildHeads: List<UiNode>
}
