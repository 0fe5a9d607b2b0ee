/*
 * Runs one of thirteen numbered bodies, chosen by id, or a fallback, each reading its inputs from
 * the three call arguments and the single captured value. Bodies 0, 4 and 9 are measure steps,
 * bodies 1, 2, 3 and 11 build modifiers during composition, bodies 5 to 8 emit composable content,
 * body 10 returns the captured value, and body 12 writes a modifier onto a node. Body 1 keeps a
 * remembered MinSizeState and wraps a new instance with id 0 around it as a layout modifier. As a
 * result, measurement in body 0 reads the minSize that composition last stored. Remembered slots
 * are matched by position, so within each composable body the order of rememberedValue calls and
 * groups must stay fixed from one composition to the next.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.playback4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.InsetsPaddingModifier
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.computeSizeForDefaultText
import M.K0_2
import M.o3_2
import P.cast
import P.compose
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Surface
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Any
import kotlin.Any as EventChannel
import app.common.ScreenLambda
import kotlin.Any as EventSink
import app.compose.ArrowBackIcons
import app.image.CoverImage
import app.common.MinSizeState
import app.common.ScreenLambda as ChannelDispatchLambda
import kotlin.Any as PlacementSource
import app.common.ScreenLambda as PlacementLambda
import app.overlay.CoverOverlay
import app.common.ScreenLambda as StatePlacementLambda
import app.common.ScreenLambda as MagnifierSizeLambda
import androidx.compose.foundation.text.selection.SelectionManager as ScreenState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager as ViewModelRef
import app.source.SourceEntry
import app.ui.playlist.PlaylistCovers
import app.ui.search.AboutPageKt
import app.ui.search.CleanIcons
import app.ui.settings.AboutColorScheme
import app.ui.settings.SettingsActions
import app.ui.settings.SettingsScreens
import app.ui.settings.StateSetter
import com.dortenor.app.data.source.provider.OnlinePlaylist
import kotlin.jvm.internal.Lambda

// Several layout, modifier and composable bodies share this class; [id] selects the body to run.
class ScreenContentLambda(@JvmField val id: Int, @JvmField val captured: Any?) : Lambda<Any?>(3),
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * The meaning of p1, p2 and p3 depends on id. Measure bodies take a scope, a measurable and
     * constraints. Composable bodies take a composer in p2 and changed flags in p3. A body given
     * the wrong argument type fails its cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val rectangleShape = RectangleShape
        val emptyModifier = Modifier
        val emptyAlignmentLines = emptyMap<AlignmentLine, Int>()
        // Composer.Empty is the sentinel that rememberedValue returns for a slot that has never
        // been written, so each comparison against it below means first composition at this call
        // site.
        val emptySlot = Composer.Empty
        val unitValue = Unit
        val capturedValue = captured

        return when (id) {
            0 -> {
                val placementScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // minSize is a packed Long, with width in the upper 32 bits and height in the
                // lower 32. Example: packed width 120 and height 48, with incoming width bounds
                // 0..100, gives minWidth 100 after coerceIn, and minHeight 48 if 48 fits the
                // height bounds.
                val containerSize = (capturedValue as MinSizeState).minSize
                // The child is at least as large as the computed default size, kept within the incoming bounds.
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = (containerSize shr 32).toInt()
                            .coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = (containerSize and 0xFFFFFFFFL).toInt()
                            .coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
                // Reports exactly the measured size and places the child at the origin.
                // placeRelative mirrors x in right-to-left layouts, which changes nothing at
                // offset 0.
                placementScope.layout(
                    placeable.width,
                    placeable.height,
                    emptyAlignmentLines,
                    { placeable.placeRelative(0, 0) }
                )
            }

            1 -> {
                val composer = p2 as Composer
                // The four rememberedValue calls in this group must keep this order, because slots
                // are matched by position. p1 is never read, so the result does not build on an
                // incoming modifier.
                composer.startReplaceGroup(1582736677)
                val density = composer.consume(LocalDensity)
                val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val textStyle = capturedValue as TextStyle

                // resolveDefaults fills unset style fields for the current layout direction. It is
                // recomputed only when the captured style or the direction changed, and otherwise
                // the remembered result is reused.
                val styleInvalid = composer.changed(textStyle) or composer.changed(layoutDirection)
                var existingStyle = composer.rememberedValue()
                if (styleInvalid || existingStyle == emptySlot) {
                    existingStyle = resolveDefaults(textStyle, layoutDirection)
                    composer.updateRememberedValue(existingStyle)
                }
                val styledTextStyle = existingStyle as TextStyle

                // The font lookup is redone only when the resolver or the resolved style changes.
                // A missing weight, style or synthesis falls back to Normal, Normal or All before
                // the call.
                val typefaceInvalid = composer.changed(fontFamilyResolver) or composer.changed(styledTextStyle)
                var cachedCanonical = composer.rememberedValue()
                if (typefaceInvalid || cachedCanonical == emptySlot) {
                    val fontFamily = styledTextStyle.fontFamily
                    val fontWeight = styledTextStyle.fontWeight
                    cachedCanonical = fontFamilyResolver.resolve(
                        fontFamily,
                        fontWeight ?: FontWeight.Normal,
                        styledTextStyle.fontStyle ?: FontStyle.Normal,
                        styledTextStyle.fontSynthesis ?: FontSynthesis.All
                    )
                    composer.updateRememberedValue(cachedCanonical)
                }
                // The lookup result is held as a State, so reading its value below subscribes this
                // composition to typeface changes that arrive later.
                val canonicalTextStyle = cachedCanonical as State<*>

                // The holder is created once per call site and then mutated in place, so it keeps
                // the same identity across recompositions.
                var existingHolder = composer.rememberedValue()
                if (existingHolder == emptySlot) {
                    val currentValue = canonicalTextStyle.value
                    val newHolder = MinSizeState()
                    existingHolder = newHolder
                    newHolder.layoutDirection = layoutDirection
                    newHolder.density = density
                    newHolder.fontFamilyResolver = fontFamilyResolver
                    newHolder.resolvedStyle = textStyle
                    newHolder.typeface = currentValue
                    newHolder.minSize = computeSizeForDefaultText(textStyle, density, fontFamilyResolver).packedValue
                    composer.updateRememberedValue(existingHolder)
                }
                val stateHolder = existingHolder as MinSizeState
                val currentValue = canonicalTextStyle.value
                // If any one of direction, density, resolver, resolved style or current typeface
                // differs, all cached fields are refreshed together and minSize is recomputed.
                // This keeps minSize in step with the fields stored beside it.
                if (layoutDirection != stateHolder.layoutDirection || density != stateHolder.density ||
                    fontFamilyResolver != stateHolder.fontFamilyResolver ||
                    styledTextStyle != stateHolder.resolvedStyle || currentValue != stateHolder.typeface
                ) {
                    stateHolder.layoutDirection = layoutDirection
                    stateHolder.density = density
                    stateHolder.fontFamilyResolver = fontFamilyResolver
                    stateHolder.resolvedStyle = styledTextStyle
                    stateHolder.typeface = currentValue
                    stateHolder.minSize = computeSizeForDefaultText(styledTextStyle, density, fontFamilyResolver).packedValue
                }

                // Because the holder is mutated rather than replaced, changedInstance stays false
                // after the first pass. The same id 0 measure lambda is therefore reused and reads
                // the latest minSize at measure time.
                val holderChanged = composer.changedInstance(stateHolder)
                var existingPolicy = composer.rememberedValue()
                if (holderChanged || existingPolicy == emptySlot) {
                    existingPolicy = ScreenContentLambda(0, stateHolder)
                    composer.updateRememberedValue(existingPolicy)
                }
                val composedModifier = emptyModifier.layout(
                    existingPolicy as MeasureScope.(Measurable, Constraints) -> MeasureResult
                )
                composer.endReplaceGroup()
                composedModifier
            }

            // The size state starts at IntSize.Zero and uses structural equality, so writing an
            // equal size does not notify readers.
            2 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.startReplaceGroup(-1914520728)
                val density = composer.consume(LocalDensity)
                var sizeState = composer.rememberedValue()
                if (sizeState == emptySlot) {
                    sizeState = mutableStateOf(IntSize.Zero, structuralEqualityPolicy())
                    composer.updateRememberedValue(sizeState)
                }
                val viewSizeState = sizeState as MutableState<*>
                val screenState = capturedValue as ScreenState
                // The first lambda is rebuilt only when a different selection manager instance is
                // captured, and the second only when density compares unequal. Both receive the
                // same size state object.
                val stateChanged = composer.changedInstance(screenState)
                var onSizeChanged = composer.rememberedValue()
                if (stateChanged || onSizeChanged == emptySlot) {
                    onSizeChanged = ScreenLambda(screenState, viewSizeState, 9)
                    composer.updateRememberedValue(onSizeChanged)
                }
                val densityChanged = composer.changed(density)
                var onGloballyPositioned = composer.rememberedValue()
                if (densityChanged || onGloballyPositioned == emptySlot) {
                    onGloballyPositioned = MagnifierSizeLambda(density, viewSizeState, 1)
                    composer.updateRememberedValue(onGloballyPositioned)
                }
                // Returns the incoming modifier followed by a composed element whose factory is
                // given both remembered lambdas. Because the lambdas are remembered,
                // recompositions reuse them unless their inputs changed.
                val composedModifier = modifier.composed(
                    factory = cast(DispatchLambda(
                        onSizeChanged as Function0<*>,
                        onGloballyPositioned as Function1<*, *>,
                        null, null, 1
                    ))
                )
                composer.endReplaceGroup()
                composedModifier
            }

            // Same shape as body 2, but it captures a text field selection manager and uses lambda
            // ids 10 and 3. Keep the two bodies in step when changing either one.
            3 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(LocalDensity)
                var sizeState = composer.rememberedValue()
                if (sizeState == emptySlot) {
                    sizeState = mutableStateOf(IntSize.Zero, structuralEqualityPolicy())
                    composer.updateRememberedValue(sizeState)
                }
                val viewSizeState = sizeState as MutableState<*>
                val viewModelRef = capturedValue as ViewModelRef
                val refChanged = composer.changedInstance(viewModelRef)
                var onSizeChanged = composer.rememberedValue()
                if (refChanged || onSizeChanged == emptySlot) {
                    onSizeChanged = ScreenLambda(viewModelRef, viewSizeState, 10)
                    composer.updateRememberedValue(onSizeChanged)
                }
                val densityChanged = composer.changed(density)
                var onGloballyPositioned = composer.rememberedValue()
                if (densityChanged || onGloballyPositioned == emptySlot) {
                    onGloballyPositioned = MagnifierSizeLambda(density, viewSizeState, 3)
                    composer.updateRememberedValue(onGloballyPositioned)
                }
                val composedModifier = modifier.composed(
                    factory = cast(DispatchLambda(
                        onSizeChanged as Function0<*>,
                        onGloballyPositioned as Function1<*, *>,
                        null, null, 1
                    ))
                )
                composer.endReplaceGroup()
                composedModifier
            }

            // Measures the child with the incoming constraints unchanged and reports its size.
            // Where the child goes is decided by the placement lambda, which is built from the
            // placeable, the scope and the captured state.
            4 -> {
                val placementScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val placeable = measurable.measure(constraints)
                val width = placeable.width
                val height = placeable.height
                val state = capturedValue as State<*>
                placementScope.layout(
                    width,
                    height,
                    emptyAlignmentLines,
                    StatePlacementLambda(placeable, placementScope, state, 5)
                )
            }

            5 -> {
                val composer = p2 as Composer
                val changedParam = (p3 as Number).toInt()
                // Skip check: when the changed flags show no changed argument and the composer may
                // skip, the whole body is skipped and its earlier output is kept.
                if ((changedParam and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The node tree has an outer node, then a 140dp cover box holding either the
                    // cover image or a placeholder box, a badge over the cover, then an info node
                    // with the title and an optional description.
                    val topArrangement = Arrangement.Top
                    val startAlignment = Alignment.Start
                    val measurePolicy = v.t_2.a(topArrangement, startAlignment, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(emptyModifier)
                    val factory = ComposeUiNode.Constructor
                    // The applier check is computed once and reused before each node below. A
                    // wrong applier type reaches invalidApplier, which throws.
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        invalidApplier()
                    }
                    // Every node follows one pattern: start a reusable node, create it when
                    // inserting or reuse it otherwise, then set the measure policy, locals, key
                    // hash and modifier. Each start must be matched by exactly one endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is kept in a remembered slot and applied to the node
                    // only when inserting or when it differs from the stored value, so it is not
                    // rewritten on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // The cover spans the full width at a fixed 140dp and rounds only its top
                    // corners by 16dp. Clipping comes before the surfaceVariant background, so the
                    // fill follows the rounded shape.
                    val coverModifier = emptyModifier.fillMaxWidth(1.0f).height(140.dp)
                    val coverRadius = 16
                    val clippedCover = coverModifier.clip(
                        RoundedCornerShape(topStart = coverRadius.dp, topEnd = coverRadius.dp)
                    )
                    val colorSchemeLocal = LocalColorScheme
                    val coverBackground = clippedCover.background(
                        composer.consume(colorSchemeLocal).surfaceVariant,
                        rectangleShape
                    )
                    val topStart = Alignment.TopStart
                    val coverBoxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                    val coverKeyHash = composer.compoundKeyHash
                    val coverLocals = composer.currentCompositionLocalMap
                    val coverBoxModifier = composer.materialize(coverBackground)
                    if (!validApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(coverBoxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(coverLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != coverKeyHash) {
                        composer.updateRememberedValue(coverKeyHash)
                        composer.apply(coverKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(coverBoxModifier, setModifier)
                    val boxScope = BoxScopeInstance
                    // The captured value must be the playlist, and the cover URL, title and
                    // description are all read from it.
                    val presentPlaylist = capturedValue as OnlinePlaylist
                    // A null request selects the placeholder branch. The two branches use
                    // different replace-group keys, so switching between them discards the other
                    // branch's slots instead of misreading them.
                    val coverRequest = PlaylistCovers.coverImage(presentPlaylist.coverUrl, composer)
                    if (coverRequest != null) {
                        composer.startReplaceGroup(-1093569341)
                        CoverImage(
                            coverRequest,
                            presentPlaylist.title,
                            emptyModifier.fillMaxSize(1.0f),
                            AboutPageKt.coverPlaceholder,
                            AboutPageKt.coverError,
                            composer,
                            1597832,
                            128936
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1092481551)
                        // The placeholder box fills the cover area and centers a 36dp icon. The
                        // onSurfaceVariant tint is passed as the raw Long of the color.
                        val background = emptyModifier.fillMaxSize(1.0f)
                        val simpleBoxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val alignmentName = composer.compoundKeyHash
                        val compositionLocalScope = composer.currentCompositionLocalMap
                        val elementLegacyCompat = composer.materialize(background)
                        if (!validApplier) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(simpleBoxMeasurePolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(compositionLocalScope, setLocals)
                        if (composer.inserting || composer.rememberedValue() != alignmentName) {
                            composer.updateRememberedValue(alignmentName)
                            composer.apply(alignmentName, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(elementLegacyCompat, setModifier)
                        val placeholder = CleanIcons.placeholderIcon()
                        val tint = composer.consume(colorSchemeLocal).onSurfaceVariant
                        K0_2.b(
                            placeholder,
                            null,
                            emptyModifier.size(36.dp),
                            tint.value.toLong(),
                            composer,
                            432,
                            0
                        )
                        // This endNode closes only the placeholder box. The cover box stays open,
                        // so the badge below becomes its child.
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // The badge is aligned to the cover's top-start corner through the box scope.
                    // Only its bottom-end corner is rounded, by 8dp, and it uses the primary color
                    // at 0.88 alpha.
                    val badgeShape = RoundedCornerShape(bottomEnd = 8.dp)
                    val badgeColor = composer.consume(colorSchemeLocal).primary.copy(alpha = 0.88f)
                    // The badge content lambda is remembered under a fixed key with tracking
                    // enabled, and it holds CoverOverlay over the same playlist.
                    compose(composer, -1966617740) { Surface(
                        with(boxScope) { emptyModifier.align(topStart) },
                        badgeShape,
                        badgeColor,
                        content = cast(rememberComposableLambda(
                            -1966617741,
                            true,
                            CoverOverlay(8, presentPlaylist)
                        ))
                    ) }
                    // Closes the cover box, so the info node that follows is its sibling inside
                    // the outer node.
                    composer.endNode()

                    val infoModifier = emptyModifier.padding(10.dp)
                    // The info node pads its content by 10dp and spaces its children 4dp apart,
                    // with the same start alignment as the outer node.
                    val infoPolicy = v.t_2.a(Arrangement.spacedBy(4.dp), startAlignment, composer, 6)
                    val infoKeyHash = composer.compoundKeyHash
                    val infoLocals = composer.currentCompositionLocalMap
                    val infoMaterialized = composer.materialize(infoModifier)
                    if (!validApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(infoPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(infoLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != infoKeyHash) {
                        composer.updateRememberedValue(infoKeyHash)
                        composer.apply(infoKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(infoMaterialized, setModifier)
                    val title = presentPlaylist.title
                    val typographyLocal = LocalTypography
                    val titleStyle = composer.consume(typographyLocal).titleSmall
                    val semiBold = FontWeight.SemiBold
                    // The title uses the titleSmall style with SemiBold weight and the onSurface
                    // color.
                    o3_2.b(
                        title,
                        null,
                        composer.consume(colorSchemeLocal).onSurface.value.toLong(),
                        0L,
                        null,
                        semiBold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        titleStyle,
                        composer,
                        196608,
                        3120,
                        55258
                    )
                    // This group is entered whether or not a description exists, so the slot
                    // layout after it does not depend on the branch taken.
                    composer.startReplaceGroup(1488831707)
                    // A null, empty or whitespace-only description emits nothing. Otherwise the
                    // text uses bodySmall in onSurfaceVariant.
                    if (!presentPlaylist.description.isNullOrBlank()) {
                        val description = presentPlaylist.description
                        val bodyStyle = composer.consume(typographyLocal).bodySmall
                        o3_2.b(
                            description,
                            null,
                            composer.consume(colorSchemeLocal).onSurfaceVariant.value.toLong(),
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            bodyStyle,
                            composer,
                            0,
                            3120,
                            55290
                        )
                    }
                    composer.endReplaceGroup()
                    // These two endNode calls close the info node and then the outer node,
                    // matching the two starts still open.
                    composer.endNode()
                    composer.endNode()
                }
                unitValue
            }

            // Emits one bordered box per fixed label, in list order. The captured color scheme
            // supplies the fill, border and muted text colors.
            6 -> {
                val composer = p2 as Composer
                val changedParam = (p3 as Number).toInt()
                if ((changedParam and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    for (label in listOf(
                        "开源项目 · FuoEvolve",
                        "开源项目 · NeriPlayer",
                        "Gemini 3.8 Flash",
                        "ChatGPT 网页版"
                    )) {
                        val cornerRadius = 8
                        // Clipping to the 8dp shape first keeps the fill inside the rounded
                        // corners. The border then draws on the same shape, and the 10dp by 6dp
                        // padding sits inside it.
                        val modifier = emptyModifier.clip(RoundedCornerShape(cornerRadius.dp))
                        val colorScheme = capturedValue as AboutColorScheme
                        // surface and cardBorder are stored as Long values and reinterpreted as
                        // packed Color bits through toULong.
                        val filled = modifier.background(Color(colorScheme.surface.toULong()), rectangleShape)
                        val shape = RoundedCornerShape(cornerRadius.dp)
                        val boxModifier = filled.border(1.dp, Color(colorScheme.cardBorder.toULong()), shape).padding(10.dp, 6.dp)
                        val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val alignmentName = composer.compoundKeyHash
                        val compositionLocalScope = composer.currentCompositionLocalMap
                        val elementLegacyCompat = composer.materialize(boxModifier)
                        val factory = ComposeUiNode.Constructor
                        if (composer.applier !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(compositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != alignmentName) {
                            composer.updateRememberedValue(alignmentName)
                            composer.apply(alignmentName, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(elementLegacyCompat, ComposeUiNode.SetModifier)
                        // Each label uses 12sp text in Medium weight. textMuted is passed already
                        // in raw form, with no Color conversion.
                        val fontSize = 12.sp
                        val medium = FontWeight.Medium
                        o3_2.b(
                            label,
                            null,
                            colorScheme.textMuted,
                            fontSize.packedValue,
                            null,
                            medium,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            199680,
                            0,
                            131026
                        )
                        // Closes this label's box before the next iteration opens another.
                        composer.endNode()
                    }
                }
                unitValue
            }

            7 -> {
                val composer = p2 as Composer
                val changedParam = (p3 as Number).toInt()
                if ((changedParam and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows a single settings row with a fixed title and subtitle and a remembered
                    // click callback.
                    val icon = ArrowBackIcons.backup()
                    composer.startReplaceGroup(1784105142)
                    val backupState = capturedValue as MutableState<Any?>
                    // The click lambda is rebuilt only when the captured state compares changed.
                    // Otherwise it is reused, so the row gets a stable callback across
                    // recompositions.
                    val invalidated = composer.changed(backupState)
                    var backupClickLambda = composer.rememberedValue()
                    if (invalidated || backupClickLambda == emptySlot) {
                        backupClickLambda = StateSetter(backupState, 14)
                        composer.updateRememberedValue(backupClickLambda)
                    }
                    val onBackupClick = backupClickLambda as Function0<*>
                    composer.endReplaceGroup()
                    SettingsScreens.showSettingRow(
                        icon,
                        null,
                        null,
                        "备份与恢复",
                        "导出或导入各平台官方账号凭证",
                        onBackupClick,
                        composer,
                        27648,
                        6
                    )
                }
                unitValue
            }

            8 -> {
                val composer = p2 as Composer
                val changedParam = (p3 as Number).toInt()
                if ((changedParam and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each of the five source keys is looked up in the captured map, and a missing
                    // key or a null value falls back to a string resource. Example: a map holding
                    // only "wy" shows that entry's value in the second row and resource text in
                    // the other four.
                    val pkgMap = capturedValue as Map<*, *>
                    // The nullable cast lets an absent key yield null instead of throwing. A value
                    // of another type would fail the cast.
                    val kwValue = (pkgMap["kw"] as SourceEntry?)?.value
                    // Each fallback sits in its own replace group because stringResource is a
                    // composable call made only when the value is null. The group keeps later
                    // slots aligned whichever way each branch goes.
                    composer.startReplaceGroup(1784236845)
                    val kwText = kwValue ?: ArrowBackIcons.stringResource(2131427677, composer)
                    composer.endReplaceGroup()
                    val wyValue = (pkgMap["wy"] as SourceEntry?)?.value
                    composer.startReplaceGroup(1784240589)
                    val wyText = wyValue ?: ArrowBackIcons.stringResource(2131427683, composer)
                    composer.endReplaceGroup()
                    val txValue = (pkgMap["tx"] as SourceEntry?)?.value
                    composer.startReplaceGroup(1784244333)
                    val txText = txValue ?: ArrowBackIcons.stringResource(2131427681, composer)
                    composer.endReplaceGroup()
                    val kgValue = (pkgMap["kg"] as SourceEntry?)?.value
                    composer.startReplaceGroup(1784248077)
                    val kgText = kgValue ?: ArrowBackIcons.stringResource(2131427675, composer)
                    composer.endReplaceGroup()
                    val mgValue = (pkgMap["mg"] as SourceEntry?)?.value
                    composer.startReplaceGroup(1784251821)
                    val mgText = mgValue ?: ArrowBackIcons.stringResource(2131427679, composer)
                    composer.endReplaceGroup()
                    // Rows appear in the fixed order kw, wy, tx, kg, mg, giving five rows and four
                    // dividers. Each row has a placeholder icon, a resource title, the text chosen
                    // above and its own click action.
                    SettingsScreens.showSettingRow(
                        CleanIcons.placeholderIcon(),
                        null,
                        null,
                        ArrowBackIcons.stringResource(2131427678, composer),
                        kwText,
                        SettingsActions.onKwClick,
                        composer,
                        196608,
                        6
                    )
                    SettingsScreens.showDivider(null, composer, 0, 1)
                    SettingsScreens.showSettingRow(
                        CleanIcons.placeholderIcon(),
                        null,
                        null,
                        ArrowBackIcons.stringResource(2131427684, composer),
                        wyText,
                        SettingsActions.onWyClick,
                        composer,
                        196608,
                        6
                    )
                    SettingsScreens.showDivider(null, composer, 0, 1)
                    SettingsScreens.showSettingRow(
                        CleanIcons.placeholderIcon(),
                        null,
                        null,
                        ArrowBackIcons.stringResource(2131427682, composer),
                        txText,
                        SettingsActions.onTxClick,
                        composer,
                        196608,
                        6
                    )
                    SettingsScreens.showDivider(null, composer, 0, 1)
                    SettingsScreens.showSettingRow(
                        CleanIcons.placeholderIcon(),
                        null,
                        null,
                        ArrowBackIcons.stringResource(2131427676, composer),
                        kgText,
                        SettingsActions.onKgClick,
                        composer,
                        196608,
                        6
                    )
                    SettingsScreens.showDivider(null, composer, 0, 1)
                    SettingsScreens.showSettingRow(
                        CleanIcons.placeholderIcon(),
                        null,
                        null,
                        ArrowBackIcons.stringResource(2131427680, composer),
                        mgText,
                        SettingsActions.onMgClick,
                        composer,
                        196608,
                        6
                    )
                }
                unitValue
            }

            // Same measure as body 4, but the placement lambda gets the placeable and the captured
            // source instead of the scope.
            9 -> {
                val layoutScope = p1 as MeasureScope
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                val width = placeable.width
                val height = placeable.height
                val source = capturedValue as PlacementSource
                layoutScope.layout(
                    width,
                    height,
                    emptyAlignmentLines,
                    PlacementLambda(placeable, source, 15)
                )
            }

            // Returns the captured value unchanged. The empty replace group keeps the group
            // structure of a composable call without remembering anything.
            10 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(438406499)
                composer.endReplaceGroup()
                capturedValue
            }

            // Keeps one insets padding modifier per captured insets value and replaces it only
            // when the insets compare changed. The instance therefore stays the same across
            // recompositions with equal insets.
            11 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(-1415685722)
                val insets = capturedValue as WindowInsets
                val invalidated = composer.changed(insets)
                var settingsPadding = composer.rememberedValue()
                if (invalidated || settingsPadding == emptySlot) {
                    settingsPadding = InsetsPaddingModifier(insets)
                    composer.updateRememberedValue(settingsPadding)
                }
                val paddingModifier = settingsPadding as InsetsPaddingModifier
                composer.endReplaceGroup()
                paddingModifier
            }

            // Runs as a node updater. p1 wraps the composer that writes node properties, while p2
            // is the composer used to materialize the captured modifier and read the key hash.
            12 -> {
                val composer = (p1 as SkippableUpdater<*>).composer
                val nodeComposer = p2 as Composer
                val compositeKeyHash = nodeComposer.compoundKeyHash
                val composedModifier = nodeComposer.materialize(capturedValue as Modifier)
                // The modifier is set on every run. The key hash is written only when inserting or
                // when it differs from the remembered value, the same rule used in body 5.
                composer.startReplaceableGroup(509942095)
                Updater<ComposeUiNode>(composer).set(composedModifier, ComposeUiNode.SetModifier)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setKeyHash)
                }
                composer.endReplaceableGroup()
                unitValue
            }

            else -> {
                // Any id outside 0 to 12 lands here. It returns a new lambda built from p3, the
                // captured channel and p1, and invokes nothing.
                val sink = p1 as EventSink
                val channel = capturedValue as EventChannel
                ChannelDispatchLambda(p3, channel, sink, 2)
            }
        }
    }
}
