/*
 * Holds one shared layout built from the default marker and the default placement.
 */
package playback;

import state.Marker;

public abstract class Defaults {

	public static final state.Layout defaultLayout = new state.Layout(Marker.DEFAULT, Placement.DEFAULT);
}
