package node

import androidx.compose.ui.Modifier

// Compose UI's layout-node internals as CommonUtils.containsPosition reads them; not reached.
object NodeLookup {
    fun layoutNodeOf(node: Any): LayoutNode = throw UnsupportedOperationException()

    interface LayoutNode { val nodeChain: Chain }

    interface Chain { val outer: Any }
}

interface Coordinator {
    val measuredSize: Long
    fun tailNode(): Modifier.Node
    fun toRootPosition(position: Long): Long
}
