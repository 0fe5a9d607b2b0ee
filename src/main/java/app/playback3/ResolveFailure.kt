package app.playback3

import lyrics.Song

/**
 * PlayerEvent tying the request and song to a DensityNode failure cause.
 */
internal data class ResolveFailure(
    val request: AccountSectionLayout,
    val song: Song,
    val cause: DensityNode,
) : PlayerEvent
