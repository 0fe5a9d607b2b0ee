package app.ui.state;

import androidx.lifecycle.t_2;

/**
 * Lifecycle owner that also exposes a {@link StateRegistry}.
 */
public interface StateHolder extends t_2 {
    /**
     * Returns the StateRegistry this holder exposes next to the lifecycle it extends.
     */
    StateRegistry getStateRegistry();
}
