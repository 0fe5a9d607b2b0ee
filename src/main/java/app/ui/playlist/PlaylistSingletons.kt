package app.ui.playlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import P.cast

/** Shared composable contents of the explore pages: the login button's label, the playlist grid's footer. */
object PlaylistSingletons {
    @JvmField
    val loginButtonContent: @Composable RowScope.() -> Unit =
        cast(composableLambdaInstance(-1474720213, false, SettingsButtonContent.LOGIN))

    /** The spacer closing the platform playlist grid (MultiActionLambda 19). */
    @JvmField
    val footer: @Composable LazyGridItemScope.() -> Unit =
        cast(composableLambdaInstance(-1474720212, false, SettingsButtonContent.GRID_SPACER))
}
