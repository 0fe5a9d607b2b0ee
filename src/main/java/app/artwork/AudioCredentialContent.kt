/*
 * One two-argument function object whose index picks among twelve bodies, all sharing the single
 * MutableState passed in as text. Index 0 stores a clamped ratio of two numbers, and index 5
 * stores a TransformOrigin computed from two IntRects. Every other index is a composable content
 * body that takes a Composer and changed flags. Those bodies read text to draw helper text with
 * fields, a slider with labels, a title or text buttons, and they write user input back into the
 * same state. The composable branches emit layout nodes by hand, so each startReusableNode must be
 * closed by an endNode in the same branch. Remembered callbacks sit in replace groups with fixed
 * keys, so those keys must stay distinct.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.artwork

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.materialize
import M.o3_2
import P.compose
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import app.ui.settings.IconRegistry
import app.ui.settings.StateSetter
import kotlin.jvm.internal.Lambda

/**
 * text is typed Any? because each index keeps a different kind of value in it: a Float for 0, a
 * TransformOrigin for 5, a String for 1, 6 and 9, a Number for 7, and a Boolean for 10 and the
 * default branch; index is fixed for the object's lifetime.
 */
class AudioCredentialContent(
    val text: MutableState<Any?>,
    val index: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * The meaning of p1 and p2 depends on index: two Numbers for 0, two IntRects for 5, and a
     * Composer plus an Int of changed flags for every other index; a wrong argument type fails at
     * the cast, and every branch returns Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // The plain Modifier is the base for each node modifier and field modifier built below.
        val modifier = Modifier
        // Sentinel compared with rememberedValue to tell an empty slot from a callback stored on
        // an earlier composition.
        val empty = Composer.Empty
        val result = Unit
        when (index) {
            0 -> {
                // The divisor is raised to at least 1, so a zero or negative total cannot divide
                // by zero or flip the sign. For example, 30 and 120 give 0.25, while 5 and 0 give
                // 5/1, which is then clamped to 1.0.
                text.value =
                    ((p1 as Number).toFloat() / (p2 as Number).toFloat().coerceAtLeast(1.0f))
                        .coerceIn(0.0f, 1.0f)
                return result
            }
            1 -> {
                val c = p1 as Composer
                // Masked with 0xB, the flags equal 2 only when the caller reports no change; if
                // the composer also allows skipping, the whole group is skipped and the UI already
                // emitted is kept.
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The measure policy returned here is installed on the node below through
                    // SetMeasurePolicy, with 8 dp between children aligned to the start.
                    val measurePolicy = v.t_2.a(Arrangement.spacedBy(8.dp), Alignment.Start, c, 6)
                    val keyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    // Composed modifiers are resolved against this composer before they are set on
                    // the node.
                    val materialized = c.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // A UI node can only be emitted through an Applier, so invalidApplier is
                    // called before any node work if the composer lacks one.
                    if (c.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // While inserting, a new node is created; on recomposition the existing node
                    // is reused. The endNode at the end of this branch closes it, so no early
                    // return may come between the two calls.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written to the node only on insert or when it
                    // differs from the remembered hash, which saves a redundant apply on every
                    // recomposition.
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        c.updateRememberedValue(keyHash)
                        c.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
                    // Helper text in bodySmall with the onSurfaceVariant colour, which is passed
                    // as its packed Long value.
                    val style = c.consume(LocalTypography).bodySmall
                    o3_2.b(
                        "\u652f\u6301\u76f4\u63a5\u7c98\u8d34\u5305\u542b Cookie \u7684 JSON \u6216 Key=Value \u683c\u5f0f\u5b57\u7b26\u4e32\uff1a",
                        null, c.consume(LocalColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, style, c, 6, 0, 65530,
                    )
                    val value = text.value as String
                    val fieldModifier = modifier.fillMaxWidth(1.0f)
                    // The change callback is kept under a fixed group key and built only while the
                    // slot is empty, so later recompositions reuse the first callback and the text
                    // state it captured.
                    c.startReplaceGroup(1942014856)
                    var onValueChange = c.rememberedValue()
                    if (onValueChange == empty) {
                        onValueChange = { v: Any? -> text.value = v }
                        c.updateRememberedValue(onValueChange)
                    }
                    c.endReplaceGroup()
                    // The field shows at least three lines and writes each edit straight into
                    // text, which is read as a String just above.
                    compose(c, 1942014857) { OutlinedTextField(value, onValueChange as (String) -> Unit, fieldModifier, placeholder = { IconRegistry.lambda2.invoke(currentComposer, 0) }, minLines = 3) }
                    c.endNode()
                }
                return result
            }
            2 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The click handler is built once from text and the constant 8 and reused on
                    // every later recomposition of this slot.
                    c.startReplaceGroup(2048353847)
                    var onClick = c.rememberedValue()
                    if (onClick == empty) {
                        onClick = StateSetter(text, 8)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    compose(c, 2048353848) { TextButton(onClick as () -> Unit) { IconRegistry.lambda26.invoke(this, currentComposer, 0) } }
                }
                return result
            }
            3 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // Same pattern as index 2, but the handler is built with the constant 15 and
                    // the button content comes from a different registry lambda.
                    c.startReplaceGroup(-840546910)
                    var onClick = c.rememberedValue()
                    if (onClick == empty) {
                        onClick = StateSetter(text, 15)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    compose(c, -840546911) { TextButton(onClick as () -> Unit) { IconRegistry.lambda23.invoke(currentComposer, 0) } }
                }
                return result
            }
            4 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // Same pattern again, with the constant 18; the handler is never rebuilt once
                    // stored.
                    c.startReplaceGroup(-840467486)
                    var onClick = c.rememberedValue()
                    if (onClick == empty) {
                        onClick = StateSetter(text, 18)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    compose(c, -840467487) { TextButton(onClick as () -> Unit) { IconRegistry.lambda5.invoke(this, currentComposer, 0) } }
                }
                return result
            }
            5 -> {
                // Pivot of the menu relative to its anchor, as fractions of the menu's size
                val anchorBounds = p1 as IntRect
                val menuBounds = p2 as IntRect
                val menuLeft = menuBounds.left
                val pivotX: Float
                // Horizontal rule: a menu that starts at or right of the anchor's right edge
                // pivots at its left (0); a menu that ends at or left of the anchor's left edge
                // pivots at its right (1); otherwise the pivot sits at the middle of the
                // horizontal overlap.
                if (menuLeft < anchorBounds.right) {
                    val menuRight = menuBounds.right
                    val anchorLeft = anchorBounds.left
                    if (menuRight <= anchorLeft) {
                        pivotX = 1.0f
                    } else if (menuRight - menuLeft != 0) {
                        val max = maxOf(anchorLeft, menuLeft)
                        // The overlap midpoint is found in integer pixels before the float
                        // division. For example, anchor 100..200 and menu 50..250 overlap on
                        // 100..200 with midpoint 150, which is 100 from the menu's left, giving
                        // 100/200 = 0.5.
                        pivotX = ((minOf(anchorBounds.right, menuRight) + max) / 2 - menuLeft).toFloat() / (menuRight - menuBounds.left)
                    } else {
                        pivotX = 0.0f
                    }
                } else {
                    pivotX = 0.0f
                }
                val menuTop = menuBounds.top
                val anchorBottom = anchorBounds.bottom
                val pivotY: Float
                // Vertical rule, with the same three outcomes using top and bottom edges and
                // dividing by the menu height; a zero height gives 0.
                if (menuTop < anchorBottom) {
                    val menuBottom = menuBounds.bottom
                    val anchorTop = anchorBounds.top
                    if (menuBottom <= anchorTop) {
                        pivotY = 1.0f
                    } else if (menuBounds.height != 0) {
                        val max = maxOf(anchorTop, menuTop)
                        pivotY = ((minOf(anchorBottom, menuBottom) + max) / 2 - menuTop).toFloat() / menuBounds.height
                    } else {
                        pivotY = 0.0f
                    }
                } else {
                    pivotY = 0.0f
                }
                // The pair is stored as fractions of the menu's own size, so 0 and 1 are its edges
                // on each axis.
                text.value = TransformOrigin(pivotX, pivotY)
                return result
            }
            6 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // Same column node setup as index 1; the node opened here is closed by the
                    // endNode at the end of this branch.
                    val measurePolicy = v.t_2.a(Arrangement.spacedBy(8.dp), Alignment.Start, c, 6)
                    val keyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = c.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    if (c.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        c.updateRememberedValue(keyHash)
                        c.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
                    val style = c.consume(LocalTypography).bodySmall
                    o3_2.b(
                        "\u8f93\u5165\u6216\u7c98\u8d34 JS \u97f3\u6e90\u94fe\u63a5\uff1a", null,
                        c.consume(LocalColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, c, 6, 0, 65530,
                    )
                    val value = text.value as String
                    val fieldModifier = modifier.fillMaxWidth(1.0f)
                    val shape = RoundedCornerShape(12)
                    // Unlike index 1, this callback is also rebuilt whenever changed reports a
                    // different text state object, so edits always go into the current state.
                    c.startReplaceGroup(41564892)
                    val changed = c.changed(text)
                    var onValueChange = c.rememberedValue()
                    if (changed || onValueChange == empty) {
                        onValueChange = { v: Any? -> text.value = v }
                        c.updateRememberedValue(onValueChange)
                    }
                    c.endReplaceGroup()
                    // The field is not single-line, so it may wrap up to three lines, and its
                    // corners are rounded by 12 percent.
                    compose(c, 41564893) { OutlinedTextField(value, onValueChange as (String) -> Unit, fieldModifier, singleLine = false, maxLines = 3, shape = shape) }
                    c.endNode()
                }
                return result
            }
            7 -> {
                val c = p1 as Composer
                if ((0xB and (p2 as Number).toInt()) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // The outer column has 12 dp gaps and holds a title, the slider and a row of
                    // two labels. Two nodes are opened in this branch and both are closed by the
                    // two endNode calls at the end.
                    val columnPolicy = v.t_2.a(Arrangement.spacedBy(12.dp), Alignment.Start, c, 6)
                    val keyHash = c.compoundKeyHash
                    val localMap = c.currentCompositionLocalMap
                    val materialized = c.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // The applier check is computed once and reused for the nested row node, since
                    // both nodes go through the same composer.
                    val validApplier = c.applier is Applier<*>
                    if (!validApplier) {
                        invalidApplier()
                    }
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(c).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(c).set(localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        c.updateRememberedValue(keyHash)
                        c.apply(keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(c).set(materialized, setModifier)
                    // The current value is truncated to an Int and used as the format argument of
                    // the title string. Consuming LocalConfiguration makes this group read the
                    // configuration, so the lookup is redone when the configuration changes.
                    val formatArgs = arrayOf<Any>((text.value as Number).toInt())
                    c.consume(LocalConfiguration)
                    val label = c.consume(LocalContext).resources.getString(2131427559, *formatArgs)
                    val typography = LocalTypography
                    val titleStyle = c.consume(typography).titleMedium
                    val colorScheme = LocalColorScheme
                    o3_2.b(
                        label, null, c.consume(colorScheme).onSurface.value.toLong(), 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleStyle, c, 196608, 0, 65498,
                    )
                    // The state may hold a Float written by the slider, so it is read as a Number
                    // and truncated before the slider gets it back as a Float.
                    val sliderValue = (text.value as Number).toInt().toFloat()
                    // This callback is rebuilt when the text state object changes, matching the
                    // guard used in index 6.
                    c.startReplaceGroup(1814221507)
                    val changed = c.changed(text)
                    var onValueChange = c.rememberedValue()
                    if (changed || onValueChange == empty) {
                        onValueChange = { v: Any? -> text.value = v }
                        c.updateRememberedValue(onValueChange)
                    }
                    c.endReplaceGroup()
                    // With 11 steps, the range 0..12 has 13 stops, the whole numbers 0 through 12,
                    // so a stored value of 7.0 becomes 7 in the title.
                    compose(c, 1814221508) { Slider(sliderValue, onValueChange as (Float) -> Unit, valueRange = 0.0f..12.0f, steps = 11) }
                    val rowModifier = modifier.fillMaxWidth(1.0f)
                    // A second node nested inside the column: a full-width row whose SpaceBetween
                    // arrangement pushes the two labels to opposite ends.
                    val rowPolicy = v.h0_2.b(Arrangement.SpaceBetween, Alignment.Top, c, 6)
                    val rowKeyHash = c.compoundKeyHash
                    val rowLocalMap = c.currentCompositionLocalMap
                    val rowMaterialized = c.materialize(rowModifier)
                    if (!validApplier) {
                        invalidApplier()
                    }
                    // The row reuses the column's factory and setter objects; only the policy,
                    // locals, key hash and modifier are its own.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(rowLocalMap, setLocals)
                    if (c.inserting || c.rememberedValue() != rowKeyHash) {
                        c.updateRememberedValue(rowKeyHash)
                        c.apply(rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(c).set(rowMaterialized, setModifier)
                    // The two labels are drawn in bodySmall, in the order the row lays them out:
                    // the first at the start and the second at the end.
                    val minLabel = a.a_2.C(2131427556, c)
                    val minStyle = c.consume(typography).bodySmall
                    o3_2.b(
                        minLabel, null, c.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, minStyle, c, 0, 0, 65530,
                    )
                    val maxLabel = a.a_2.C(2131427555, c)
                    val maxStyle = c.consume(typography).bodySmall
                    o3_2.b(
                        maxLabel, null, c.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, maxStyle, c, 0, 0, 65530,
                    )
                    // The row is closed first and then the column, in reverse of the order in
                    // which they were started.
                    c.endNode()
                    c.endNode()
                }
                return result
            }
            8 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    c.startReplaceGroup(-703491553)
                    // Keyed on text as well, so a new click handler with the constant 7 is built
                    // if a different state object arrives.
                    val changed = c.changed(text)
                    var onClick = c.rememberedValue()
                    if (changed || onClick == empty) {
                        onClick = StateSetter(text, 7)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    compose(c, -703491554) { TextButton(onClick as () -> Unit) { IconRegistry.lambda8.invoke(this, currentComposer, 0) } }
                }
                return result
            }
            9 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val value = text.value as String
                    val fieldModifier = modifier.fillMaxWidth(1.0f)
                    // The field shows at least four lines; as in index 1, its callback is stored
                    // once and never rebuilt.
                    c.startReplaceGroup(-703523700)
                    var onValueChange = c.rememberedValue()
                    if (onValueChange == empty) {
                        onValueChange = { v: Any? -> text.value = v }
                        c.updateRememberedValue(onValueChange)
                    }
                    c.endReplaceGroup()
                    compose(c, -703523701) { OutlinedTextField(value, onValueChange as (String) -> Unit, fieldModifier, placeholder = { IconRegistry.lambda3.invoke(currentComposer, 0) }, minLines = 4) }
                }
                return result
            }
            10 -> {
                val c = p1 as Composer
                if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
                    c.skipToGroupEnd()
                } else if (text.value as Boolean) {
                    c.startReplaceGroup(-1419022883)
                    var onClick = c.rememberedValue()
                    if (onClick == empty) {
                        onClick = StateSetter(text, 8)
                        c.updateRememberedValue(onClick)
                    }
                    c.endReplaceGroup()
                    compose(c, -1419022884) { TextButton(onClick as () -> Unit) { IconRegistry.lambda9.invoke(this, currentComposer, 0) } }
                }
                return result
            }
        }
        // Any index outside 0..10 reaches this point: a title whose string is chosen by the
        // Boolean in text and drawn with default styling.
        val c = p1 as Composer
        if (((p2 as Number).toInt() and 0xB) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            o3_2.b(
                if (text.value as Boolean) {
                    "\u5bfc\u5165\u6240\u6709\u97f3\u6e90\u51ed\u8bc1"
                } else {
                    "\u97f3\u6e90\u51ed\u8bc1\u5907\u4efd\u4e0e\u6062\u590d"
                },
                null, 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070,
            )
        }
        return result
    }
}
