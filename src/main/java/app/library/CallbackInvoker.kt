/*
 * Wraps an ActionCallbacks as a no-argument function: kind 0 runs primaryAction, and any other
 * kind runs secondaryAction.
 */
package app.library

import app.actions.ActionCallbacks

class CallbackInvoker(
    val callbacks: ActionCallbacks,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callbacks.primaryAction()
            else -> callbacks.secondaryAction()
        }
    }
}
