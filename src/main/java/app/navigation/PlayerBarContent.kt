/*
 * Packs three composable bodies into one class, chosen by variant, which only the constructors
 * set. Variant 0 draws the bottom bar, 1 draws a button whose click is a remembered
 * LibraryClickAction, and 2 draws leading, label and trailing slots under their own content
 * colors. The six generic fields change meaning by variant, so each constructor's argument order
 * decides which field a value lands in.
 */
package app.navigation

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavController
import app.library.LibraryClickAction
import app.library.LibraryComposables
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.ui.AppComposables

/**
 * Field roles: in variant 1, viewModel holds onEvent. In variant 2, compact holds selected,
 * viewModel holds the colors, content the leading slot, state the trailing slot and extra the
 * label.
 */
class PlayerBarContent private constructor(
    private val variant: Int,
    private val content: Any?,
    private val compact: Boolean,
    private val viewModel: Any?,
    private val state: Any?,
    private val extra: Any?
) : (Composer, Int) -> Unit {

    constructor(
        compact: Boolean,
        title: String,
        viewModel: PlayerViewModel,
        state: State<PlayerUiState>,
        navController: NavController
    ) : this(0, title, compact, viewModel, state, navController)

    constructor(
        content: MutableState<*>,
        compact: Boolean,
        onEvent: (Any?) -> Unit,
        state: MutableState<*>,
        extra: MutableState<*>
    ) : this(1, content, compact, onEvent, state, extra)

    constructor(
        leading: ((Composer, Int) -> Unit)?,
        colors: M.W0_2,
        selected: Boolean,
        trailing: ((Composer, Int) -> Unit)?,
        label: X.a_2
    ) : this(2, leading, selected, colors, trailing, label)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (compact) {
                    // Reached only when compact is true; otherwise this variant draws nothing.
                    val isFullPlayerExpanded = (state as State<PlayerUiState>).value.isFullPlayerExpanded
                    val navController = extra as NavController
                    // Route indexes 0, 1 and 2 make these callbacks open the library, explore and
                    // settings routes.
                    val c1 = RouteAction(navController, 0)
                    val c2 = RouteAction(navController, 1)
                    val expand = (viewModel as PlayerViewModel)::expandFullPlayer
                    val c3 = RouteAction(navController, 2)
                    AppComposables.BottomBar(content as String, isFullPlayerExpanded, c1, c2, expand, c3, null, composer, 0)
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-840487203)
                    val onEvent = viewModel as (Any?) -> Unit
                    // The non-short-circuit or runs all three changed() calls every time, so the
                    // composer reads the same number of slots on each pass.
                    val invalid = composer.changed(content as MutableState<*>) or composer.changed(compact) or
                        composer.changed(onEvent)
                    var remembered = composer.rememberedValue()
                    // The click action is rebuilt only when content, compact or onEvent change.
                    // State and extra are captured but not compared.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = LibraryClickAction(
                            0, onEvent, content, state as MutableState<*>, extra as MutableState<*>, compact
                        )
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    M.z0_2.m(onClick, null, false, null, null, null, null, null, null, LibraryComposables.buttonContent, composer, 805306368, 510)
                }
            }
            else -> {
                // This variant tests a narrower mask (3) than the others (0xb) before skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(1426260804)
                    val selected = compact
                    val colors = viewModel as M.W0_2
                    // Leading and trailing are optional and get their own color providers only
                    // when non-null. The middle provider, which receives leading, trailing and
                    // label, always runs.
                    val leading = content as ((Composer, Int) -> Unit)?
                    if (leading != null) {
                        composer.startReplaceableGroup(-395881771)
                        val color = if (selected) colors.b else colors.e
                        composer.endReplaceableGroup()
                        P.d_2.CompositionLocalProvider(LocalContentColor provides color, X.b_2.b(2035552199, composer, M.b_2(leading, 2)), composer, 56)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-1023108655)
                    // For every slot, selected picks between two fields of colors. Here the chosen
                    // value passes through rememberUpdatedState before it is provided.
                    val color = if (selected) colors.a else colors.d
                    val colorState = P.d_2.rememberUpdatedState(color, composer)
                    composer.endReplaceableGroup()
                    val providedColor = LocalContentColor provides colorState.value
                    val label = extra as X.a_2
                    val trailing = state as ((Composer, Int) -> Unit)?
                    P.d_2.CompositionLocalProvider(providedColor, X.b_2.b(-1728894036, composer, B3.e_2(leading, trailing, label)), composer, 56)
                    if (trailing != null) {
                        composer.startReplaceableGroup(-892832569)
                        val trailingColor = if (selected) colors.c else colors.f
                        composer.endReplaceableGroup()
                        P.d_2.CompositionLocalProvider(LocalContentColor provides trailingColor, X.b_2.b(580312062, composer, M.b_2(trailing, 3)), composer, 56)
                    }
                }
            }
        }
    }
}
