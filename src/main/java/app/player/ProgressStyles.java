/*
 * Holds one composable lambda built once from confirmButtonLabel content.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ProgressStyles {
    public static final ComposableLambda defaultStyle = X.A_2Kt.a_2(-478401668, SettingsActionContent.confirmButtonLabel, false);
}
