package app.focus

/** The optional completion callback FocusRequestContinuation holds. */
interface OnCompleteCallback

/** The form that completion callback is run in. */
fun interface ActionCallback {
    fun run()
}
