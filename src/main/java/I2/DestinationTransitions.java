/*
 * Builds ComposeNavigator destinations from an untyped composable lambda and reads or writes their
 * four transition slots by index. Being Java, it can call the name-mangled internal accessors
 * directly. Index 0 is enter, 1 exit, 2 pop enter, and any other value pop exit.
 */
package I2;

import androidx.navigation.compose.ComposeNavigator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Makes a ComposeNavigator.Destination from a composable lambda and reaches its transitions, which are internal to navigation-compose. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DestinationTransitions {
    public static ComposeNavigator.Destination make(ComposeNavigator navigator, Object content) {
        // The raw cast throws ClassCastException unless content is a four-parameter function.
        return new ComposeNavigator.Destination(navigator, (Function4) content);
    }

    public static Object get(ComposeNavigator.Destination d, int which) {
        switch (which) {
            case 0: return d.getEnterTransition$navigation_compose_release();
            case 1: return d.getExitTransition$navigation_compose_release();
            case 2: return d.getPopEnterTransition$navigation_compose_release();
            default: return d.getPopExitTransition$navigation_compose_release();
        }
    }

    // A non-null value must be a Function1, or the cast throws ClassCastException.
    public static void set(ComposeNavigator.Destination d, int which, Object value) {
        switch (which) {
            case 0: d.setEnterTransition$navigation_compose_release((Function1) value); break;
            case 1: d.setExitTransition$navigation_compose_release((Function1) value); break;
            case 2: d.setPopEnterTransition$navigation_compose_release((Function1) value); break;
            default: d.setPopExitTransition$navigation_compose_release((Function1) value); break;
        }
    }
}
