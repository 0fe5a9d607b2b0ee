package ui.pointer

/**
 * Compose's SuspendingPointerInputModifierNodeImpl as its pointer-input coroutine sees it: the
 * [block] it runs with itself as the receiver.
 */
interface CoroutineScopeHolder {
    val block: suspend (CoroutineScopeHolder) -> Unit
}
