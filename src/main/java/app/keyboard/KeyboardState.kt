package app.keyboard

/** The tapped field's keyboard state: the channel of requests to show the keyboard, or null. */
interface KeyboardState {
    fun keyboardRequests(): Any?
}
