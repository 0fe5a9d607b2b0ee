package app.ui.state;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner that also exposes a {@link androidx.savedstate.SavedStateRegistry}.
 */
public interface StateHolder extends LifecycleOwner {
    /**
     * Returns the StateRegistry this holder exposes next to the lifecycle it extends.
     */
    androidx.savedstate.SavedStateRegistry getStateRegistry();
}
