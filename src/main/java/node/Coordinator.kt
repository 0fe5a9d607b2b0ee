package node

import androidx.compose.ui.Modifier

// Compose UI's node coordinator as CommonUtils.containsPosition reads it; not reached.
interface Coordinator {
    val measuredSize: Long
    fun tailNode(): Modifier.Node
    fun toRootPosition(position: Long): Long
}
