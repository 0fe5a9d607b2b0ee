/*
 * Player event carrying a numeric error code with its message text.
 */
package app.playback3

internal data class FatalPlayerError(
    val errorCode: Int,
    val message: String
) : PlayerEvent
