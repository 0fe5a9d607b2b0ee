/*
 * Immutable bundle of width, height, rotation in degrees and the source Format, stored exactly as
 * passed, with the rotation not normalized.
 */
package playback.session;

import source.Format;

public final class RotationInfo {
	public final int width;
	public final int height;
	public final int rotationDegrees;
	public final Format format;

	public RotationInfo(int width, int height, int rotationDegrees, Format format) {
		this.width = width;
		this.height = height;
		this.rotationDegrees = rotationDegrees;
		this.format = format;
	}
}
