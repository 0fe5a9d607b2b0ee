/*
 * Captures the arguments of one of nine composable calls, chosen by type, and replays that call
 * when invoked with a Composer. The nine calls are a section card, a selection bar, dropdown menu
 * content, an entry list, a detail section, a composable lambda, an Android view, a crossfade and
 * a context-menu popup. Constructors store their arguments in data1 to data5 in differing orders.
 * number holds either a changed bitmask or, for the selection bar, the selected count. invoke
 * casts the slots back per branch, so each constructor's layout and its branch's casts must stay
 * matched.
 */
package app.ui.playlist

import android.content.Context
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuPopup
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuContent
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.PopupPositionProvider
import app.model.EntryGroup
import app.state.DetailState
import app.ui.components.ActionButtonRow
import app.ui.components.SectionCard
import app.ui.sections.DetailSection
import app.ui.sections.EntryListSection
import app.ui.selection.SelectionActionHandler
import kotlin.jvm.internal.Lambda

/**
 * 按 [type] 分派的组合函数重组回调。
 */
@Suppress("UNCHECKED_CAST")
class ExploreLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    /**
     * The selection-bar, dropdown and context-menu constructors fix this to 1, 2 and 8. The two
     * untyped constructors take it from the caller, who must pass a value whose branch reads their
     * slot layout.
     */
    @JvmField val type: Int
    /**
     * For type 1 this is the selected count shown in the text, and that branch takes its changed
     * bits from p2; for every other type it is the caller's changed bitmask passed to
     * updateChangedFlags.
     */
    @JvmField val number: Int
    /**
     * Untyped argument slots whose meaning depends on the constructor, e.g. the dropdown
     * constructor puts scrollState in data2 and modifier in data5, matching the casts in branch 2.
     */
    @JvmField val data1: Any?
    @JvmField val data2: Any?
    @JvmField val data3: Any?
    @JvmField val data4: Any?
    @JvmField val data5: Any?

    constructor(
        count: Int,
        actions: List<*>,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        onTertiaryAction: () -> Unit,
        onExtraAction: () -> Unit
    ) : super(2) {
        type = 1
        number = count
        data1 = actions
        data2 = onPrimaryAction
        data3 = onSecondaryAction
        data4 = onTertiaryAction
        data5 = onExtraAction
    }

    /**
     * This layout, with the modifier in data5 and a one-argument function in data2, fits branches
     * 6 and 7, which read those slots that way.
     */
    constructor(
        first: Any?,
        modifier: Modifier,
        third: Any?,
        callback: Function1<*, *>,
        handler: Function<*>,
        changed: Int,
        type: Int
    ) : super(2) {
        this.type = type
        data1 = first
        data5 = modifier
        data3 = third
        data2 = callback
        data4 = handler
        number = changed
    }

    /**
     * The parameter order is first, third, second, so callers pass the data3 value before the
     * data2 value.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        changed: Int,
        type: Int
    ) : super(2) {
        this.type = type
        data1 = first
        data3 = third
        data2 = second
        data4 = fourth
        data5 = fifth
        number = changed
    }

    /**
     * Branch 2 hands these to DropdownMenuContent as data1, data3, data2, data5, data4, which
     * restores the constructor's parameter order.
     */
    constructor(
        expandedState: MutableTransitionState<Boolean>,
        transformOriginState: MutableState<TransformOrigin>,
        scrollState: ScrollState,
        modifier: Modifier,
        content: ComposableLambda,
        changed: Int
    ) : super(2) {
        type = 2
        data1 = expandedState
        data3 = transformOriginState
        data2 = scrollState
        data5 = modifier
        data4 = content
        number = changed
    }

    /**
     * The else branch reads these slots, so type 8 and any type outside 0 to 7 both end up in
     * ContextMenuPopup.
     */
    constructor(
        positionProvider: ContextMenuPopupPositionProvider,
        onDismiss: () -> Unit,
        modifier: Modifier,
        colors: ContextMenuColors,
        builder: ContextMenuScope.() -> Unit,
        changed: Int
    ) : super(2) {
        type = 8
        data1 = positionProvider
        data2 = onDismiss
        data5 = modifier
        data3 = colors
        data4 = builder
        number = changed
    }

    /**
     * p1 must be a Composer; only branch 1 reads p2, while all other branches build their flags
     * from number.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        when (type) {
            // SectionCard needs data1 and data3 as strings, data2 as a no-argument callback and
            // data4 as a composable content function.
            0 -> {
                val changedFlags = updateChangedFlags(number or 1)
                SectionCard(
                    data1 as String,
                    data3 as String,
                    data2 as () -> Unit,
                    data4 as (Composer, Int) -> Unit,
                    data5 as Modifier,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                // When p2 masked with 0xb equals 2 and composer.skipping is true, the previous row
                // is kept through skipToGroupEnd; otherwise the row node is emitted by hand below.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 选择栏：左侧为已选数量，右侧为批量操作按钮
                    val horizontalPadding = 14.dp
                    // The selection bar has the count on the left and the batch action buttons on
                    // the right, with 14dp side padding that is also reused as the button corner
                    // radius.
                    val rowModifier = Modifier.padding(horizontal = horizontalPadding, vertical = 6.dp)
                    val measurePolicy =
                        rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // The node can only be built through an Applier; if there is none,
                    // invalidApplier is called before any node is started.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On first composition a new ComposeUiNode is created from factory; on
                    // recomposition the existing node is reused, and the Updater calls below
                    // refresh its measure policy, locals and modifier.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is kept in the slot table and pushed to the node only on
                    // insertion or when it differs, so an unchanged hash causes no node update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

                    // Here number is the selected count, e.g. 3 gives "已选 3 首".
                    val text = "已选 $number 首"
                    val textStyle = (composer.consume(LocalTypography) as Typography).titleMedium
                    val fontWeight = FontWeight.Medium
                    val textColor = (composer.consume(LocalColorScheme) as ColorScheme).onSurface
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
                    }
                    // The weight-1 modifier lets the text fill whatever width the buttons leave,
                    // on a single line that ends with an ellipsis when it overflows.
                    Text(
                        text, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, 0L, null,
                        fontWeight, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0, null, textStyle,
                        composer, 196608, 3120, 55256
                    )

                    val buttonSize = 46.dp
                    val iconSize = 22.dp
                    val shape = RoundedCornerShape(horizontalPadding)
                    val spacing = 8.dp
                    // The click handler is remembered inside a replace group and rebuilt only when
                    // one of the four callbacks changed or nothing has been stored yet, so
                    // ActionButtonRow keeps the same handler across recompositions.
                    composer.startReplaceGroup(-314471477)
                    val onPrimaryAction = data2 as () -> Unit
                    // All four changed calls run on every pass, which keeps the slot table order
                    // stable; their results are combined with or.
                    var invalid = composer.changed(onPrimaryAction)
                    val onSecondaryAction = data3 as () -> Unit
                    invalid = invalid or composer.changed(onSecondaryAction)
                    val onTertiaryAction = data4 as () -> Unit
                    invalid = invalid or composer.changed(onTertiaryAction)
                    val onExtraAction = data5 as () -> Unit
                    invalid = invalid or composer.changed(onExtraAction)
                    var onAction = composer.rememberedValue()
                    // Composer.Empty means the slot holds nothing yet, which is the case on first
                    // composition.
                    if (invalid || onAction === Composer.Empty) {
                        onAction = SelectionActionHandler(
                            onPrimaryAction, onSecondaryAction, onTertiaryAction, onExtraAction, 2
                        )
                        composer.updateRememberedValue(onAction)
                    }
                    composer.endReplaceGroup()
                    // data1 is the list of actions; every button goes through the single
                    // remembered onAction handler.
                    ActionButtonRow(
                        data1 as List<*>, onAction as (Any?) -> Unit, null, null, 0L, 0L,
                        buttonSize, iconSize, spacing, false, shape, 0f, composer, 114819080, 0
                    )
                    // Closes the node opened by startReusableNode; the two calls must stay paired
                    // on every non-skipped pass.
                    composer.endNode()
                }
            }
            2 -> {
                val changedFlags = updateChangedFlags(number or 1)
                DropdownMenuContent(
                    data1 as MutableTransitionState<Boolean>,
                    data3 as MutableState<TransformOrigin>,
                    data2 as ScrollState,
                    data5 as Modifier,
                    data4 as ComposableLambda,
                    composer,
                    changedFlags
                )
            }
            3 -> {
                val changedFlags = updateChangedFlags(number or 1)
                // Needs data1 as a list, data3 as an EntryGroup, data2 as a no-argument callback
                // and data4 and data5 as one-argument callbacks, i.e. the untyped constructor
                // called in that layout.
                EntryListSection(
                    data1 as List<*>,
                    data3 as EntryGroup,
                    data2 as () -> Unit,
                    data4 as (Any?) -> Unit,
                    data5 as (Any?) -> Unit,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                val changedFlags = updateChangedFlags(number or 1)
                // data3 is passed before data2, which is the order the untyped constructor took
                // them in as third and second.
                DetailSection(
                    data1 as DetailState,
                    data3 as (Any?) -> Unit,
                    data2 as (Any?) -> Unit,
                    data4 as (Any?) -> Unit,
                    data5 as (Any?) -> Unit,
                    composer,
                    changedFlags
                )
            }
            // data1 must be a ComposableLambda; it receives data3 as a Boolean and data2, data4
            // and data5 unchanged.
            5 -> {
                // 注意：此处标志位在更新后再置位
                val changedFlags = updateChangedFlags(number) or 1
                (data1 as ComposableLambda).invoke(data3 as Boolean, data2, data4, data5, composer, changedFlags)
            }
            6 -> {
                val changedFlags = updateChangedFlags(number or 1)
                // The view factory comes from data1 and the modifier from data5, followed by the
                // three view callbacks from data3, data2 and data4 in that order.
                AndroidView(
                    data1 as (Context) -> View,
                    data5 as Modifier,
                    data3 as (View) -> Unit,
                    data2 as (View) -> Unit,
                    data4 as (View) -> Unit,
                    composer,
                    changedFlags
                )
            }
            7 -> {
                // data1 is the receiver Transition, data3 the animation spec, data2 the
                // one-argument content-key function and data4 the content.
                val changedFlags = updateChangedFlags(number or 1)
                (data1 as Transition<Any?>).Crossfade(
                    data5 as Modifier,
                    data3 as FiniteAnimationSpec<Float>,
                    data2 as (Any?) -> Any?,
                    data4 as ComposableLambda,
                    composer,
                    changedFlags
                )
            }
            else -> {
                val changedFlags = updateChangedFlags(number or 1)
                // Any type value that is not 0 to 7 falls through to here, and its slots are cast
                // as context-menu arguments.
                ContextMenuPopup(
                    data1 as PopupPositionProvider,
                    data2 as () -> Unit,
                    data5 as Modifier,
                    data3 as ContextMenuColors,
                    data4 as ContextMenuScope.() -> Unit,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
