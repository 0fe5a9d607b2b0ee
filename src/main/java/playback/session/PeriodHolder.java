/*
 * Implements Period over a MediaSource, with a fixed uid and a timeline that starts as the
 * source's timeline but can be reassigned.
 */
package playback.session;

import app.media.parcel.Timeline;
import source.MediaSource;

public final class PeriodHolder implements Period {
	public final Object uid;
	public Timeline timeline;
	public final MediaSource mediaSource;

	public PeriodHolder(Object uid, MediaSource mediaSource) {
		this.uid = uid;
		this.mediaSource = mediaSource;
		// The source's timeline is read only here, so a later change to it is not seen until
		// timeline is set again.
		timeline = mediaSource.timeline;
	}

	@Override
	public final Timeline getTimeline() {
		return timeline;
	}

	@Override
	public final Object getUid() {
		return uid;
	}
}
