/*
 * Holds two composable lambdas, built once by X.A_2Kt.a_2 from a key and a content item.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class PlayerStyles {
    public static final ComposableLambda headerTitle = X.A_2Kt.a_2(-391948831, SettingsActionContent.headerItem, false);
    public static final ComposableLambda headerSubtitle = X.A_2Kt.a_2(-1238161846, SettingsActionContent.subtitleItem, false);
}
