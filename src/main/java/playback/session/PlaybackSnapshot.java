/*
 * Mutable record of a playback speed, a last-update time and a position, with both times in
 * microseconds.
 */
package playback.session;

public final class PlaybackSnapshot {
	public float speed;
	public long lastUpdateUs;
	public long positionUs;
}
