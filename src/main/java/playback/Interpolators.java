/*
 * Provides four shared MenuIcon constants, each pairing a fixed integer key with one Easing value
 * and a false flag.
 */
package playback;

public abstract class Interpolators {

	public static final widgets.MenuIcon interpolatorA = new widgets.MenuIcon(1519764251, Easing.A, false);
	public static final widgets.MenuIcon interpolatorB = new widgets.MenuIcon(836907051, Easing.B, false);
	public static final widgets.MenuIcon interpolatorC = new widgets.MenuIcon(-297736342, Easing.C, false);
	public static final widgets.MenuIcon interpolatorD = new widgets.MenuIcon(1545895435, Easing.D, false);
}
