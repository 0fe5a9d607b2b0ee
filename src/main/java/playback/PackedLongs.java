/*
 * Holds ten long values as an immutable record with value-based equality and hashing. equals
 * compares the fields in declaration order through ColorUtils.valuesEqual and returns false at the
 * first mismatch, and hashCode folds the same fields in the same order, using 31 as the
 * multiplier.
 */
package playback;

import androidx.media3.session.d_2;
import color.ColorUtils;

public final class PackedLongs {
	public final long anchorTime;
	public final long minTime;
	public final long maxTime;
	public final long startOffset;
	public final long endOffset;
	public final long stepSize;
	public final long tolerance;
	public final long holdDuration;
	public final long fadeIn;
	public final long fadeOut;

	public PackedLongs(long anchorTime, long minTime, long maxTime, long startOffset, long endOffset,
					   long stepSize, long tolerance, long holdDuration, long fadeIn, long fadeOut) {
		this.anchorTime = anchorTime;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.stepSize = stepSize;
		this.tolerance = tolerance;
		this.holdDuration = holdDuration;
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		// instanceof alone rejects both null and other types, so any object past this line can be
		// cast.
		if (other == null || !(other instanceof PackedLongs) ) return false;
		PackedLongs that = (PackedLongs) other;
		if (!ColorUtils.valuesEqual(anchorTime, that.anchorTime)) return false;
		if (!ColorUtils.valuesEqual(minTime, that.minTime)) return false;
		if (!ColorUtils.valuesEqual(maxTime, that.maxTime)) return false;
		if (!ColorUtils.valuesEqual(startOffset, that.startOffset)) return false;
		if (!ColorUtils.valuesEqual(endOffset, that.endOffset))  return false;
		if (!ColorUtils.valuesEqual(stepSize, that.stepSize)) return false;
		if (!ColorUtils.valuesEqual(tolerance, that.tolerance)) return false;
		if (!ColorUtils.valuesEqual(holdDuration, that.holdDuration)) return false;
		if (!ColorUtils.valuesEqual(fadeIn, that.fadeIn)) return false;
		if (!ColorUtils.valuesEqual(fadeOut, that.fadeOut)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		int res = ColorUtils.hashSeed;
		// The chain starts from the first field's hash multiplied by 31.
		res = Long.hashCode(anchorTime) * 31;
		// Each d_2.b call takes the running hash, the multiplier 31 and the next field, continuing
		// the chain field by field.
		res = d_2.b(res, 31, minTime);
		res = d_2.b(res, 31, maxTime);
		res = d_2.b(res, 31, startOffset);
		res = d_2.b(res, 31, endOffset);
		res = d_2.b(res, 31, stepSize);
		res = d_2.b(res, 31, tolerance);
		res = d_2.b(res, 31, holdDuration);
		res = d_2.b(res, 31, fadeIn);
		// The last field's hash is added with no further multiply, which closes the chain.
		return Long.hashCode(fadeOut) + res;
	}
}
