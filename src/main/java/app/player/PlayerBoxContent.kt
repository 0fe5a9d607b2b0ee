/*
 * Lays out the expandable player body as an outer column holding a tappable artwork box, an info
 * block, and a controls column with playback controls and sections. A progress value derived from
 * fraction sizes the artwork, while the current PlayerMode picks the box height and the content
 * crossfaded inside the box. Tapping the box runs a remembered StateAction over modeState, so the
 * box height, the crossfade and the sections all read the same mode state. Each node opened with
 * startReusableNode is closed with endNode in reverse order: the artwork box first, then the
 * controls column, then the outer column.
 */
package app.player

import actions.StateAction
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import anim.PlayerEasing
import app.focus.FocusAction
import app.focus.FunctionRefAdapter
import info.InfoContent
import kotlin.jvm.internal.Lambda
import sections.SectionContent

class PlayerBoxContent(
    private val fraction: Float,
    private val baseHeight: Float,
    private val modeState: MutableState<PlayerMode>,
    private val interactionSource: u.m_2,
    private val isEnabled: Boolean,
    private val minWidth: Float,
    private val maxWidth: Float,
    private val playerState: PlayerUiState,
    private val bgColor: Long,
    private val secondaryColor: Long,
    private val layout: PlayerDynamicTheme,
    private val topModifier: FunctionRefAdapter,
    private val middleModifier: FocusAction,
    private val bottomModifier: FunctionRefAdapter,
    private val headerState: MutableState<HeaderLayout>,
    private val startModifier: FocusAction,
    private val endModifier: FocusAction,
    private val titleModifier: FocusAction,
    private val subtitleModifier: FocusAction,
    private val firstState: MutableState<Any>,
    private val secondState: MutableState<Any>,
    private val thirdState: MutableState<Any>,
) : Lambda<Unit>(3), Function3<v.s_2, Composer, Int, Unit> {
    override fun invoke(scope: v.s_2, composer: Composer, changed: Int) {
        // The scope is compared only when the caller left its bits empty; 4 marks it changed, 2
        // unchanged.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // fraction is mapped through the 0.28 and 0.75 bounds once, and the result drives both
            // size interpolations below.
            val progress = PlayerUi.normalizedProgress(fraction, 0.28f, 0.75f)
            val constraints = scope.b
            // When this check fails, the height becomes positive infinity, so only the width cap
            // and the base-height cap below limit artworkSize.
            val availableHeight = if (V0.a_2.d(constraints)) {
                val maxHeightPx = V0.a_2.h(constraints)
                scope.a.u0(maxHeightPx)
            } else {
                Float.POSITIVE_INFINITY
            }
            // Artwork size is capped by a share of the width and by the base height
            var artworkSize = V0.e_2(PlayerUi.lerp(0.56f, 0.85f, progress) * availableHeight)
            var widthBound = V0.e_2(PlayerUi.lerp(0.36f, 0.5f, progress) * scope.a())
            val baseBound = V0.e_2(baseHeight * 1.25f)
            if (widthBound.compareTo(baseBound) > 0) {
                widthBound = baseBound
            }
            if (artworkSize.compareTo(widthBound) > 0) {
                artworkSize = widthBound
            }
            val availableWidth = scope.a()
            // Ordinal 0 gives 0.56 and ordinal 1 gives 0.54, so a width of 400 yields a box 224 or
            // 216 high; any further ordinal throws.
            val heightRatio = when (modeState.value.ordinal) {
                0 -> 0.56f
                1 -> 0.54f
                else -> throw NoWhenBranchMatchedException()
            }
            val boxHeight = availableWidth * heightRatio

            // Outer column node
            val columnModifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
            val horizontalAlignment = b0.b_2.z
            val columnPolicy = v.t_2.a(v.k_2.g, horizontalAlignment, composer, 54)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = b0.a_2.d(composer, columnModifier)
            val nodeFactory = A0.k_2.b
            // Checked once and reused for all three nodes this block emits.
            val hasApplier = composer.applier is Applier<*>
            if (!hasApplier) {
                P.d_2.M()
            }
            composer.startReusableNode()
            // On first composition a new node is created from the factory; afterwards the existing
            // node in this slot is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = A0.k_2.f
            P.d_2.Y(composer, columnPolicy, setMeasurePolicy)
            val setLocals = A0.k_2.e
            P.d_2.Y(composer, columnLocals, setLocals)
            val setKeyHash = A0.k_2.g
            // The key hash is written only on insert or when it differs from the remembered one,
            // which avoids redundant updates.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                androidx.media3.session.d_2.q(columnHash, composer, columnHash, setKeyHash)
            }
            val setModifier = A0.k_2.d
            P.d_2.Y(composer, columnMaterialized, setModifier)

            val boxModifier = androidx.compose.foundation.layout.c_2.g(
                androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f),
                boxHeight)
            // No keys are checked, so the toggle is built on first composition and kept for as
            // long as this call site stays in the composition.
            composer.startReplaceGroup(-1750162781)
            var toggleMode = composer.rememberedValue()
            val empty = Composer.Empty
            if (toggleMode === empty) {
                toggleMode = StateAction(modeState, 22)
                composer.updateRememberedValue(toggleMode)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggleMode = toggleMode as () -> Unit
            composer.endReplaceGroup()
            val clickableModifier = androidx.compose.foundation.a_2.e(boxModifier, interactionSource, null, isEnabled, null, onToggleMode, 24)

            composer.startReplaceGroup(-1750149057)
            // Uses or rather than ||, so both changed calls always run and the composer's slot
            // reads stay in step. The layer block is rebuilt when either width changes.
            val layerInvalid = composer.changed(minWidth) or composer.changed(maxWidth)
            var layerBlock = composer.rememberedValue()
            if (layerInvalid || layerBlock === empty) {
                layerBlock = LayerTransform(minWidth, maxWidth, 2)
                composer.updateRememberedValue(layerBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val onLayer = layerBlock as (Any?) -> Unit
            composer.endReplaceGroup()
            // The layer block wraps the clickable modifier, so both apply to the artwork box node
            // created below.
            val layeredModifier = androidx.compose.ui.graphics.a_2.a(clickableModifier, onLayer)

            // Artwork box node
            val boxPolicy = v.o_2.e(b0.b_2.q, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = b0.a_2.d(composer, layeredModifier)
            if (!hasApplier) {
                P.d_2.M()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            P.d_2.Y(composer, boxPolicy, setMeasurePolicy)
            P.d_2.Y(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                androidx.media3.session.d_2.q(boxHash, composer, boxHash, setKeyHash)
            }
            P.d_2.Y(composer, boxMaterialized, setModifier)
            // The crossfade is keyed on the current mode. ModeCrossfadeContent receives
            // artworkSize.m as its fraction, not this class's fraction field.
            val mode = modeState.value
            val crossfadeSpec = p.d_2.q(220, 0, PlayerEasing, 2)
            W.c_2.a(
                mode,
                null,
                crossfadeSpec,
                "playerDisplayModeCrossfade",
                X.b_2.c(
                    1991355552,
                    composer,
                    ModeCrossfadeContent(
                        playerState,
                        artworkSize.m,
                        bgColor,
                        secondaryColor,
                        layout,
                        topModifier,
                        middleModifier,
                        bottomModifier,
                        headerState)),
                composer,
                27648,
                2)
            // Closes the artwork box; the outer column stays open for the remaining children.
            composer.endNode()

            v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(Modifier, 28f))
            val infoContent = X.b_2.c(-1086920716, composer, InfoContent(playerState, secondaryColor, layout, isEnabled, topModifier))
            // This window of fraction, 0.2 to 0.55, does not overlap the 0.62 to 0.88 window used
            // for the sections below.
            PlayerUi.glowBox(fraction, 0.2f, 0.55f, 26, null, infoContent, composer, 200112)

            // Controls column node
            val controlsModifier = androidx.compose.foundation.layout.b_2.m(
                androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f),
                0.0f, 0.0f, 0.0f, 12f, 7)
            val controlsPolicy = v.t_2.a(v.k_2.c, horizontalAlignment, composer, 48)
            val controlsHash = composer.compoundKeyHash
            val controlsLocals = composer.currentCompositionLocalMap
            val controlsMaterialized = b0.a_2.d(composer, controlsModifier)
            if (!hasApplier) {
                P.d_2.M()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            P.d_2.Y(composer, controlsPolicy, setMeasurePolicy)
            P.d_2.Y(composer, controlsLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != controlsHash) {
                androidx.media3.session.d_2.q(controlsHash, composer, controlsHash, setKeyHash)
            }
            P.d_2.Y(composer, controlsMaterialized, setModifier)
            val controls = playerState.controlsState
            // Built once with no keys, like the mode toggle, and bound to firstState.
            composer.startReplaceGroup(1267563999)
            var toggleFirst = composer.rememberedValue()
            if (toggleFirst === empty) {
                toggleFirst = StateAction(firstState, 23)
                composer.updateRememberedValue(toggleFirst)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggleFirst = toggleFirst as () -> Unit
            composer.endReplaceGroup()
            PlayerUi.playbackControls(
                controls,
                playerState.volume,
                layout.textPrimary,
                layout.textSecondary,
                layout.controlColor,
                isEnabled,
                fraction,
                startModifier,
                endModifier,
                titleModifier,
                subtitleModifier,
                onToggleFirst,
                composer,
                0,
                48)
            v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(Modifier, 14f))
            PlayerUi.glowBox(
                fraction,
                0.62f,
                0.88f,
                6,
                null,
                X.b_2.c(-439935042, composer, SectionContent(layout, playerState, secondState, thirdState, modeState, 4)),
                composer,
                200112)
            // Closes the controls column, then the outer column, mirroring the order in which they
            // were opened.
            composer.endNode()
            composer.endNode()
        }
    }
}
