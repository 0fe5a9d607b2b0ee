/*
 * Exposes the spacing value from Dimens as a constant in this package.
 */
package playback;

import dimens.Dimens;

public abstract class Dimensions {

	public static final float spacing = Dimens.spacing;
}
