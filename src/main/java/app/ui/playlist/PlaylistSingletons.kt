package app.ui.playlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import P.cast

/** Shared composable contents of the explore pages: the login button's label. */
object PlaylistSingletons {
    @JvmField
    val loginButtonContent: @Composable RowScope.() -> Unit =
        cast(composableLambdaInstance(-1474720213, false, SettingsButtonContent.LOGIN))
}
