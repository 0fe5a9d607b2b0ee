/*
 * Implements SettingsPadding by forwarding each of its four queries to the value held in a
 * state.Lazy built from the given initializer, casting that value back to SettingsPadding on every
 * call.
 */
package playback;

import metrics.Option;
import state.Marker;

public final class LazyDelegate implements layout.SettingsPadding {
	public final state.Lazy delegate;

	public LazyDelegate(layout.SettingsPadding initializer) {
		// The Lazy is built from the initializer and the default marker, and its value is what all
		// four getters delegate to.
		delegate = state.ComposerKt.lazy(initializer, Marker.DEFAULT);
	}

	@Override
	public final int getMinValue(metrics.DensityScope density) {
		// A held value that is not a SettingsPadding fails this cast with ClassCastException.
		return ((layout.SettingsPadding) delegate.getValue()).getMinValue(density);
	}

	@Override
	public final int getMaxValue(metrics.DensityScope density) {
		return ((layout.SettingsPadding) delegate.getValue()).getMaxValue(density);
	}

	@Override
	public final int getValueAt(metrics.DensityScope density, Option option) {
		return ((layout.SettingsPadding) delegate.getValue()).getValueAt(density, option);
	}

	@Override
	public final int getValueOrDefault(metrics.DensityScope density, Option option) {
		return ((layout.SettingsPadding) delegate.getValue()).getValueOrDefault(density, option);
	}
}
