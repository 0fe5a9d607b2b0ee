package app.player

/** How the queue advances: the whole list in a loop, one song again, or at random. */
enum class PlayMode { LOOP, SINGLE, SHUFFLE }
