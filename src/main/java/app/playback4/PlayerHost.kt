package app.playback4

/** The focus state of the tapped field in ActionDispatcher's first branch. */
interface PlayerHost {
    fun isFocused(): Boolean
}
