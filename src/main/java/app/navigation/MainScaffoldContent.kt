/*
 * Renders the padded body of a scaffold. It takes the inner padding, emits one full-size layout
 * node padded by it, and places SearchScreen inside, plus a PlayerSheet when isFullScreen is true.
 * The constructor callbacks go straight to SearchScreen, while the sheet calls the view model
 * directly. SearchScreen reports expansion through a remembered callback that writes isExpanded,
 * so the owner of that state sees each change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.library.LibraryViewModel
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.theme.AppThemeSettings
import app.ui.player.PlayerSheet
import app.ui.search.SearchScreen
import app.ui.settings.CustomSourceCallback

class MainScaffoldContent(
    private val navController: NavController,
    private val queueSource: LibraryViewModel,
    private val viewModel: PlayerViewModel,
    private val playerAction: AppThemeSettings,
    private val onExpand: CustomSourceCallback,
    private val onQueue: CustomSourceCallback,
    private val onSeek: CustomSourceCallback,
    private val onPlayPause: CustomSourceCallback,
    private val onNext: CustomSourceCallback,
    private val onAction6: CustomSourceCallback,
    private val onAction7: CustomSourceCallback,
    private val isExpanded: MutableState<Boolean>,
    private val isFullScreen: Boolean,
    private val playerState: State<PlayerUiState>
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        // When the caller left the padding's change bits unset (changed and 0xe is 0), the
        // composer is asked: 4 means changed, 2 means unchanged. Example: changed 0 with equal
        // padding gives dirty 2.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed
        // Skipping needs the masked bits to equal 18 and the composer to allow it, so changed
        // padding always recomposes the whole body.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize().padding(innerPadding)
            val measurePolicy = v.o_2.e(b0.b_2.m, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = b0.a_2.d(composer, modifier)
            val factory = A0.k_2.b
            // Emit the Box layout node that hosts the screen and the player sheet
            if (composer.applier !is Applier<*>) {
                P.d_2.M()
            }
            // This startReusableNode is closed by the endNode at the end. The node is created on
            // first insertion and reused on later passes.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            P.d_2.Y(composer, measurePolicy, A0.k_2.f)
            P.d_2.Y(composer, localMap, A0.k_2.e)
            val setCompositeKeyHash = A0.k_2.g
            // The key hash is written only on insertion or when it differs from the stored value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            P.d_2.Y(composer, materialized, A0.k_2.d)
            val screenModifier = Modifier.fillMaxSize()
            composer.startReplaceGroup(-1249934234)
            val invalid = composer.changed(isExpanded)
            var remembered = composer.rememberedValue()
            // The setter lambda is rebuilt only when a different isExpanded state object arrives
            // or the slot is empty, so SearchScreen receives a stable callback across
            // recompositions.
            if (invalid || remembered === Composer.Empty) {
                remembered = { expanded: Boolean -> isExpanded.value = expanded }
                composer.updateRememberedValue(remembered)
            }
            val onExpandedChange = remembered as (Boolean) -> Unit
            composer.endReplaceGroup()
            SearchScreen(
                navController, queueSource, viewModel, playerAction, onExpand, onQueue, onSeek, onPlayPause, onNext, onAction6, onAction7, screenModifier, onExpandedChange, composer, 584, 48
            )
            // The replace group gives the optional sheet its own slot range, so toggling
            // isFullScreen adds or removes only that range.
            composer.startReplaceGroup(-1249929030)
            if (isFullScreen) {
                // These lambdas are created anew on each pass and call the view model directly
                // instead of the constructor callbacks.
                PlayerSheet(
                    playerState.value, { viewModel.expandFullPlayer() }, { viewModel.expandQueue() }, { viewModel.seekTo(it) }, { viewModel.togglePlayPause() }, { viewModel.next() }, with(androidx.compose.foundation.layout.a_2.a) { Modifier.align(b0.b_2.t) }, composer, 8
                )
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
