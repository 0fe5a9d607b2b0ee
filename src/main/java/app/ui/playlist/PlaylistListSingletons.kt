package app.ui.playlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import P.cast

/**
 * Shared lazy items of the discover page (PlaylistListContent): the dividers closing the toplist
 * and playlist square sections, and the spacer ending the list.
 */
object PlaylistListSingletons {
    @JvmField
    val pinnedSectionEnd: @Composable LazyItemScope.() -> Unit =
        cast(composableLambdaInstance(1502219571, false, SettingsButtonContent.LIST_DIVIDER))

    @JvmField
    val playlistsSectionEnd: @Composable LazyItemScope.() -> Unit =
        cast(composableLambdaInstance(1502219572, false, SettingsButtonContent.LIST_DIVIDER_2))

    @JvmField
    val listEnd: @Composable LazyItemScope.() -> Unit =
        cast(composableLambdaInstance(1502219573, false, SettingsButtonContent.LIST_SPACER))
}
