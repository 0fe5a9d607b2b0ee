/*
 * Wraps one PlaybackHandler reference in a holder whose field cannot be reassigned.
 */
package playback.session;

public final class HandlerHolder {
	public final PlaybackHandler handler;

	public HandlerHolder(PlaybackHandler handler) {
		this.handler = handler;
	}
}
