package app.playback3

import lyrics.Song

/**
 * PlayerEvent tying the request and song to a FailureCause failure cause.
 */
internal data class ResolveFailure(
    val request: ItemToken,
    val song: Song,
    val cause: FailureCause,
) : PlayerEvent
