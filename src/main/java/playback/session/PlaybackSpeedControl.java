/*
 * Declares how to read a duration and get or set PlaybackParameters, and isReady returns false
 * unless an implementation overrides it.
 */
package playback.session;

import app.media.parcel.PlaybackParameters;

public interface PlaybackSpeedControl {
	default boolean isReady() {
		return false;
	}
	long getDurationUs();
	void setPlaybackParameters(PlaybackParameters parameters);
	PlaybackParameters getPlaybackParameters();
}
