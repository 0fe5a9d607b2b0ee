package app.vectors

import app.modifier.UiNode

/** Compose runtime's MutableVector as a stack of nodes; [content] gives its starting capacity. */
class NodeStack(content: Array<UiNode?>) : ArrayList<UiNode>(content.size)
