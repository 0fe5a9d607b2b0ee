/*
 * Player event carrying a media id string, which may be null.
 */
package app.playback3

internal data class TrackTransitioned(val mediaId: String?) : PlayerEvent
