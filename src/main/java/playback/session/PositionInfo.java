/*
 * Immutable position within a Timeline, given as a window index and a microsecond offset, stored
 * exactly as passed without checks.
 */
package playback.session;

import app.media.parcel.Timeline;

public final class PositionInfo {
	public final Timeline timeline;
	public final int windowIndex;
	public final long positionUs;

	public PositionInfo(Timeline timeline, int windowIndex, long positionUs) {
		this.timeline = timeline;
		this.windowIndex = windowIndex;
		this.positionUs = positionUs;
	}
}
