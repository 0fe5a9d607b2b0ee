/*
 * Player event pairing a request token with its song.
 */
package app.playback3

import lyrics.Song

internal data class StreamReady(
    val request: ItemToken,
    val song: Song,
) : PlayerEvent
