/*
 * Collects unrelated static helpers in the companion of an abstract class whose subclasses supply
 * createIntent, parseResult and reset. The Compose helpers are written directly against the
 * Composer. They pack change flags for their arguments into Int bit slots and keep objects in
 * remembered slots, rebuilding an object only when one of its inputs is flagged or detected as
 * changed. The other helpers cover packed-float sizes, hit testing, media-browse paging extras,
 * KClass-to-Java lookups, reflection for a rotation transformation builder, and a score for how
 * closely a candidate title, artist, album and duration match a Song. The three reflection fields
 * are filled together by initReflection.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.music

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import P.d_2
import foundation.LayoutFunctions
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.Locale
import java.util.regex.Matcher
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import lambdas.StateReader
import lazylist.ListConfig
import lazylist.ListMeasurer
import lazylist.ListScrollHandler
import lazylist.SemanticState
import lyrics.CustomSource
import lyrics.SourceChannel
import lyrics.Song
import node.Coordinator
import v.c_2
import v4.e_2

//noinspection ALL
abstract class CommonUtils {
    /**
     * Returns null unless a subclass overrides it.
     */
    open fun createView(context: Context, obj: Any?): ActivityResultContract.SynchronousResult<*>? = null

    abstract fun reset()
    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(result: Intent?, code: Int): Any?

    companion object {
        // Null until initReflection fills it in, together with the two fields below.
        var setRotationMethod: Method? = null
        var buildMethod: Method? = null
        var builderConstructor: Constructor<*>? = null

        // Bit 4 of i means clip was left at its default. In that case clipping turns on only for a
        // positive elevation. Example: elevation 0f with bit 4 set gives shouldClip false, so the
        // modifier is returned unchanged. Elevation 4f with bit 4 set gives a 4.dp shadow clipped
        // to the shape.
        fun shadow(modifier: Modifier, elevation: Float, shape: Shape, clip: Boolean, i: Int): Modifier {
            var z: Boolean = clip
            if ((i and 4) != 0) {
                z = elevation.compareTo(0.0f) > 0
            }
            val shouldClip = z
            // Ambient and spot shadows both use DefaultShadowColor.
            val spotColor = DefaultShadowColor
            val ambientColor = DefaultShadowColor
            // Zero or negative elevation without clipping adds no shadow modifier at all.
            if (elevation.compareTo(0.0f) > 0 || shouldClip) {
                return modifier.shadow(
                    elevation.dp,
                    shape,
                    shouldClip,
                    ambientColor,
                    spotColor
                )
            }
            return modifier
        }

        // Reads the long as unsigned
        fun toUnsignedDouble(l: Long): Double {
            // Shifting right by 11 keeps the top 53 bits, which a double holds exactly.
            // Multiplying by 2048 restores their weight, and the low 11 bits are added back.
            // Example: -1L gives about 1.8446744073709552E19, which is 2^64 − 1 rounded.
            return ((l ushr 11).toDouble() * 2048) + (l and 0x7FF)
        }

        // i carries change flags from the caller: bits 1–2 for modifier and bits 4–5 for content.
        // 4 or 32 means changed, 2 or 16 means unchanged, and 0 means unknown.
        fun canvas(modifier: Modifier, content: DrawScope.() -> Unit, composer: Composer, i: Int) {
            composer.startRestartGroup(-932836462)

            var i2 = i
            // When the caller gave no flag for the modifier, the composer compares it with the
            // last composition and records 4 (changed) or 2 (same).
            if ((i2 and 6) == 0) {
                i2 = (if (composer.changed(modifier)) 4 else 2) or i2
            }
            if ((i2 and 48) == 0) {
                i2 = (if (composer.changedInstance(content)) 32 else 16) or i2
            }
            // Masking with 19 keeps bit 0 and the two 'same' bits. A result of 18 means both
            // arguments are marked same and bit 0 is clear, so the body is skipped.
            if ((i2 and 19) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                c_2.b(composer, modifier.drawBehind(content))
            }
            // A non-null scope registers a StateReader holding the original arguments and i as the
            // restart action for this group.
            val v = composer.endRestartGroup()
            if (v != null) {
                v.updateScope(StateReader(modifier, content, i, 17))
            }
        }

        // Lays out a vertical lazy list. i has a 3-bit slot for each of ten inputs, starting at
        // bit 1: modifier, state, config, contentPadding, reverseLayout, the literal true,
        // flingBehavior, userScrollEnabled, verticalArrangement and horizontalAlignment. i1 holds
        // content's slot. Each remembered object below is rebuilt only when one of its own inputs
        // is flagged or detected as changed.
        fun lazyList(
            modifier: Modifier,
            state: LazyListState,
            config: ListConfig,
            contentPadding: PaddingValues,
            reverseLayout: Boolean,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            verticalArrangement: Arrangement.Vertical,
            horizontalAlignment: Alignment.Horizontal,
            content: (Any?) -> Unit,
            composer: Composer,
            i: Int,
            i1: Int
        ) {
            composer.startRestartGroup(-649686062)
            // Each argument owns a group of bits in i2/i3 that records whether it changed
            var i2 = if ((i and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                i2 = i2 or (if (composer.changed(state)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                // When bit 0x200 is set, config is compared by reference with changedInstance
                // instead of by equality.
                i2 = i2 or (if (if ((i and 0x200) == 0) composer.changed(config) else composer.changedInstance(config)) 256 else 128)
            }
            if ((i and 0xc00) == 0) {
                i2 = i2 or (if (composer.changed(contentPadding)) 2048 else 1024)
            }
            if ((i and 0x6000) == 0) {
                i2 = i2 or (if (composer.changed(reverseLayout)) 16384 else 8192)
            }
            if ((i and 0x30000) == 0) {
                // This slot is filled by comparing the literal true, not a parameter.
                i2 = i2 or (if (composer.changed(true)) 131072 else 65536)
            }
            if ((i and 0x180000) == 0) {
                i2 = i2 or (if (composer.changed(flingBehavior)) 1048576 else 524288)
            }
            if ((i and 0xc00000) == 0) {
                i2 = i2 or (if (composer.changed(userScrollEnabled)) 8388608 else 4194304)
            }
            if ((i and 0x6000000) == 0) {
                i2 = i2 or (if (composer.changed(verticalArrangement)) 67108864 else 33554432)
            }
            if ((i and 0x30000000) == 0) {
                i2 = i2 or (if (composer.changed(horizontalAlignment)) 536870912 else 268435456)
            }
            val i3 = if ((i1 and 6) == 0) i1 or (if (composer.changedInstance(content)) 4 else 2) else i1
            // 0x12492493 keeps bit 0 and the 'same' bit of all ten slots. The value 306783378
            // (0x12492492) means every slot is marked same and bit 0 is clear. When content's slot
            // in i3 also reads 2, the whole body is skipped.
            if ((i2 and 0x12492493) == 306783378 && (i3 and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val empty = Composer.Empty
                // Bit 0 of i, with valid defaults, skips to the end of the defaults group.
                if ((i and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                // i4 moves state's slot down to bits 1–3, and i5 keeps only that slot. i6 adds
                // content's flags shifted into bits 4–6.
                val i4 = i2 shr 3
                val i5 = i4 and 0xe
                val i6 = i5 or ((i3 shl 3) and 0x70)
                val latestContent = d_2.rememberUpdatedState(content, composer)
                // ((x and 0xe) xor 6) > 4 is true for an unknown slot (0 gives 6) or when bit 3 is
                // set. In those cases changed(state) decides. A slot of 4 (changed) rebuilds
                // directly, and 2 (same) gives 4 xor 6 = 2 and does not rebuild.
                val i7 = ((i6 and 0xe) xor 6) > 4 && composer.changed(state) || (i6 and 6) == 4
                var o = composer.rememberedValue()
                // Composer.Empty marks a slot never written, so the first composition always
                // builds the provider.
                if (i7 || o === empty) {
                    val stateClass = State::class.java
                    val policy = referentialEqualityPolicy<Any?>()
                    // Both derived states use referential equality, so a new value counts only
                    // when it is a different object. The provider is exposed as a property
                    // reference that reads providerState.value.
                    val contentState = derivedStateOf(policy, StateReader(latestContent, 7))
                    val providerState = derivedStateOf(policy, StateReader(contentState, state, 8))
                    o = PropertyReference0Impl(providerState, stateClass, "value", "getValue()Ljava/lang/Object;", 0)
                    composer.updateRememberedValue(o)
                }
                val itemProvider = o as KProperty0<*>
                // i8 moves reverseLayout's slot from bits 13–15 down to 4–6. i9 therefore holds
                // state in bits 1–3 and reverseLayout in bits 4–6.
                val i8 = i2 shr 9
                val i9 = i5 or (i8 and 0x70)
                val i10 = ((i9 and 0xe) xor 6) > 4 && composer.changed(state) || (i9 and 6) == 4
                val i11 = (((i9 and 0x70) xor 0x30) > 32 && composer.changed(reverseLayout) || (i9 and 0x30) == 32) or i10
                var o1 = composer.rememberedValue()
                // Rebuilt when either state or reverseLayout changes, although only state is
                // passed to SemanticState.
                if (i11 || o1 === empty) {
                    o1 = SemanticState(state)
                    composer.updateRememberedValue(o1)
                }
                val semanticState = o1 as SemanticState
                var o2 = composer.rememberedValue()
                // Created once for this slot. The canceller cancels the composition-scoped
                // coroutine scope when the slot is forgotten.
                if (o2 === empty) {
                    val scopeContext = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                    val canceller = CompositionScopedCoroutineScopeCanceller(scopeContext)
                    composer.updateRememberedValue(canceller)
                    o2 = canceller
                }
                val coroutineScope = (o2 as CompositionScopedCoroutineScopeCanceller).coroutineScope
                val graphicsHost = composer.consume(LocalGraphicsContext) as GraphicsContext
                // i12 rearranges slots for the measurer check. It keeps i2's bits 4–18 (state,
                // config, contentPadding, reverseLayout, the true slot). It adds
                // horizontalAlignment moved from bits 28–30 to 19–21 through i8, and
                // verticalArrangement moved from 25–27 to 22–24 through i4.
                val i12 = (i2 and 0x7fff0) or (i8 and 0x380000) or (i4 and 0x1c00000)
                val z3 = ((i12 and 0x70) xor 0x30) > 32 && composer.changed(state) || (i12 and 0x30) == 32
                val z4 = (((i12 and 0x380) xor 0x180) > 256 && composer.changed(config) || (i12 and 0x180) == 256) or z3 or
                    (((i12 and 0x1c00) xor 0xc00) > 2048 && composer.changed(contentPadding) || (i12 and 0xc00) == 2048) or
                    (((0xe000 and i12) xor 0x6000) > 16384 && composer.changed(reverseLayout) || (i12 and 0x6000) == 16384) or
                    (((0x70000 and i12) xor 0x30000) > 131072 && composer.changed(true) || (i12 and 0x30000) == 131072) or
                    (((i12 and 0x380000) xor 0x180000) > 1048576 && composer.changed(horizontalAlignment) || (i12 and 0x180000) == 1048576)
                // The measurer is also rebuilt when the GraphicsContext changes. flingBehavior and
                // userScrollEnabled are not among its inputs.
                val z5 = (((0x1c00000 and i12) xor 0xc00000) > 8388608 && composer.changed(verticalArrangement) || (i12 and 0xc00000) == 8388608) or z4 or
                    composer.changed(graphicsHost)
                var o3 = composer.rememberedValue()
                if (z5 || o3 === empty) {
                    val measurer = ListMeasurer(
                        state,
                        contentPadding,
                        reverseLayout,
                        itemProvider,
                        config,
                        verticalArrangement,
                        horizontalAlignment,
                        coroutineScope as CoroutineScope,
                        graphicsHost
                    )
                    composer.updateRememberedValue(measurer)
                    o3 = measurer
                }
                // The remembered measurer serves as the measure policy through its two-argument
                // function type.
                val measurePolicy = o3 as Function2<*, *, *>
                val orientation = Orientation.Vertical
                val layoutModifier = LayoutFunctions.lazyLayoutSemantics(
                    modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                    itemProvider,
                    semanticState,
                    orientation,
                    userScrollEnabled,
                    reverseLayout
                )
                // Uses the same unknown-or-changed test as above, applied to state's slot alone,
                // for the scroll handler.
                val i13 = (i5 xor 6) > 4 && composer.changed(state) || (i4 and 6) == 4
                var o4 = composer.rememberedValue()
                if (i13 || o4 === empty) {
                    o4 = ListScrollHandler(state)
                    composer.updateRememberedValue(o4)
                }
                val scrollHandler = o4 as ListScrollHandler
                val direction = composer.consume(LocalLayoutDirection) as LayoutDirection
                // Modifiers wrap from the inside out. lazyLayoutSemantics goes on the modifier
                // with the remeasurement and await-layout modifiers. Then come listSemantics with
                // beyond-bounds info, the item animator's modifier, and scrollable with the list's
                // interaction source. The flags for listSemantics carry reverseLayout's and
                // userScrollEnabled's slots shifted down by three bits.
                LayoutFunctions.lazyLayout(
                    itemProvider,
                    LayoutFunctions.scrollable(
                        LayoutFunctions.listSemantics(
                            layoutModifier,
                            scrollHandler,
                            state.beyondBoundsInfo,
                            reverseLayout,
                            direction,
                            orientation,
                            userScrollEnabled,
                            composer,
                            (i4 and 0x1c00) or 0x200 or (i4 and 0x380000)
                        ).then(state.itemAnimator.modifier),
                        state,
                        orientation,
                        userScrollEnabled,
                        reverseLayout,
                        flingBehavior,
                        state.interactionSource,
                        null,
                        composer,
                        64
                    ),
                    state.prefetchState,
                    measurePolicy,
                    composer,
                    0
                )
            }
            // Registers a restart action holding every argument plus i and i1, in the same way as
            // canvas.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(StateReader(
                    modifier,
                    state,
                    config,
                    contentPadding,
                    reverseLayout,
                    flingBehavior,
                    userScrollEnabled,
                    verticalArrangement,
                    horizontalAlignment,
                    content,
                    i,
                    i1
                ))
            }
        }

        // Raw bits of f in the high half, of f1 in the low half
        fun packFloats(f: Float, f1: Float): Long {
            val l = java.lang.Float.floatToRawIntBits(f).toLong()
            // f1 is masked to 32 bits so sign extension of its bits cannot overwrite the high
            // half. Example: packFloats(1f, 2f) = 0x3F80000040000000.
            return (java.lang.Float.floatToRawIntBits(f1).toLong() and 0xffffffffL) or (l shl 32)
        }

        // Returns true only when the node is attached, its outer coordinator's tail node is
        // attached, and l falls inside the measured box placed at the root position, with edges
        // inclusive. measuredSize keeps width in its high 32 bits and height in its low 32 bits.
        // The position and l are each split by h0.c_2.d and h0.c_2.e.
        fun containsPosition(
            d: DelegatableNode,
            l: Long
        ): Boolean {
            val node = d as Modifier.Node
            var result = false
            if (node.node.isAttached) {
                val coordinates = node.requireLayoutNode().nodes
                val coordinator = coordinates.outerCoordinator as Coordinator
                if (coordinator.tailNode().isAttached) {
                    val size = coordinator.measuredSize
                    // Maps the coordinator's local origin, a packed offset of 0, to root
                    // coordinates.
                    val position = coordinator.toRootPosition(0L)
                    val left = h0.c_2.d(position)
                    val top = h0.c_2.e(position)
                    val bottom = (size and 4294967295L).toInt() + top
                    val positionX = h0.c_2.d(l)
                    if (left <= positionX && positionX <= (size shr 32).toInt() + left) {
                        val positionY = h0.c_2.e(l)
                        if (top <= positionY && positionY <= bottom) {
                            result = true
                        }
                    }
                }
            }
            return result
        }

        // Matcher.find(i) resets the matcher and searches from index i. It throws
        // IndexOutOfBoundsException when i is outside the input. Returns null when there is no
        // match.
        fun findMatch(matcher: Matcher, i: Int, sequence: CharSequence): e_2? {
            if (!matcher.find(i)) {
                return null
            }
            return e_2(matcher, sequence)
        }

        // When i2 < i3, the result is i or i − i2, depending on whether i is below i3 − i2 or at
        // or after i2. z sets which test runs first, and with neither test true the result is 0 (z
        // false) or i3 − i2 (z true). When i2 >= i3, the result is 0 if z is true, otherwise i3 −
        // i2. Example: i2 2, i3 5, i 4, z false gives 2; z true with i 1 gives 1.
        fun mapOffset(i: Int, i2: Int, i3: Int, z: Boolean): Int {
            if (i2 < i3) {
                if (if (!z) i2 <= i else i3 - i2 > i) {
                    return if (z) i else i - i2
                }
                if (if (z) i2 <= i else i3 - i2 > i) {
                    return if (!z) i else i - i2
                }
                if (!z) return 0
            } else if (z) {
                return 0
            }
            return i3 - i2
        }

        // A missing PAGE or PAGE_SIZE counts as -1, so a null bundle equals one that has neither
        // key. When both are null, the identity check returns true first, so the !! below cannot
        // throw.
        fun samePageExtras(bundle: Bundle?, bundle2: Bundle?): Boolean {
            if (bundle === bundle2) {
                return true
            }
            if (bundle == null) {
                return if (bundle2!!.getInt("android.media.browse.extra.PAGE", -1) == -1) {
                    bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                } else {
                    false
                }
            }
            if (bundle2 == null) {
                return if (bundle.getInt("android.media.browse.extra.PAGE", -1) == -1) {
                    bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                } else {
                    false
                }
            }
            return if (bundle.getInt("android.media.browse.extra.PAGE", -1) == bundle2.getInt(
                    "android.media.browse.extra.PAGE",
                    -1
                )
            ) {
                bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
            } else {
                false
            }
        }

        // Throws IllegalStateException naming the class when instance is null.
        fun requireSet(instance: Any?, cls: Class<*>) {
            if (instance == null) {
                throw IllegalStateException(cls.canonicalName + " must be set")
            }
        }

        fun requireProvided(obj: Any?) {
            obj ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        // neverEqualPolicy makes each write of Unit count as a change. setUnit can therefore
        // notify readers even though the value never differs.
        fun defaultState(): MutableState<Unit> {
            val unit = Unit
            return mutableStateOf(unit, neverEqualPolicy())
        }

        // Returns one fixed, active source entry with five channels. Only the first channel lists
        // flac among its qualities.
        fun createDefaultSources(): CustomSource {
            val kw = SourceChannel(
                id = "kw",
                name = "酷我音乐 (KW)",
                qualitys = listOf("128k", "320k", "flac")
            )
            val wy = SourceChannel(
                id = "wy",
                name = "网易云音乐 (WY)",
                qualitys = listOf("128k", "320k")
            )
            val tx = SourceChannel(
                id = "tx",
                name = "QQ 音乐 (TX)",
                qualitys = listOf("128k", "320k")
            )
            val kg = SourceChannel(
                id = "kg",
                name = "酷狗音乐 (KG)",
                qualitys = listOf("128k", "320k")
            )
            val mg = SourceChannel(
                id = "mg",
                name = "咪咕音乐 (MG)",
                qualitys = listOf("128k", "320k")
            )

            val platforms = listOf(kw, wy, tx, kg, mg)

            return CustomSource(
                id = "default_source",
                name = "小明SVIP音源",
                url = "https://music-source.example/latest.js",
                version = "1.0.0",
                author = "小明",
                description = "内置默认在线音源解析引擎",
                isActive = true,
                channels = platforms
            )
        }

        suspend fun executeSuspend(store: DataStore<Preferences>, block: suspend (MutablePreferences) -> Unit): Any? {
            // DataStore's edit: the block changes a mutable copy, and the store's update result is
            // passed back unchanged.
            val result = store.edit(block)
            return result
        }

        fun halveSize(j: Long): Long {
            // Packed value of an unspecified size
            if (j == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            // Each half is decoded as a float, halved, and packed again. Example: 100f by 50f
            // becomes 50f by 25f.
            val f = java.lang.Float.intBitsToFloat((j shr 32).toInt()) / 2.0f
            val f2 = java.lang.Float.intBitsToFloat((4294967295L and j).toInt()) / 2.0f
            return packFloats(f, f2)
        }

        // Throws IllegalStateException with the id in its message when ResourceManagerInternal
        // returns no drawable.
        fun requireDrawable(context: Context, i: Int): Drawable {
            val a = ResourceManagerInternal.get()
            val drawable = a.getDrawable(context, i)
            if (drawable == null) {
                val stringBuilder = StringBuilder("Invalid resource ID: ")
                stringBuilder.append(i)
                throw IllegalStateException(stringBuilder.toString())
            }
            return drawable
        }

        fun getJavaClass(c2: KClass<*>): Class<*> {
            // The cast throws ClassCastException for a KClass that is not class-based.
            return (c2 as ClassBasedDeclarationContainer).jClass
        }

        // A primitive class maps to its wrapper class; for example, the primitive int class gives
        // java.lang.Integer. Non-primitive classes are returned unchanged.
        fun getBoxedClass(c2: KClass<*>): Class<*> {
            var a = (c2 as ClassBasedDeclarationContainer).jClass
            if (!a.isPrimitive) {
                return a
            }
            when (a.name) {
                "boolean" -> a = java.lang.Boolean::class.java
                "char" -> a = java.lang.Character::class.java
                "byte" -> a = java.lang.Byte::class.java
                "short" -> a = java.lang.Short::class.java
                "int" -> a = java.lang.Integer::class.java
                "float" -> a = java.lang.Float::class.java
                "long" -> a = java.lang.Long::class.java
                "double" -> a = java.lang.Double::class.java
                "void" -> a = java.lang.Void::class.java
            }
            return a
        }

        fun setUnit(mutableState: MutableState<Unit>) {
            val unit = Unit
            mutableState.value = unit
        }

        // Lowercases with Locale.ROOT, then keeps only letters and digits, so "Hello, World!"
        // becomes "helloworld". Surrogate halves are dropped, because isLetterOrDigit(Char) is
        // false for them.
        fun normalize(s: String): String {
            val normalized = s.lowercase(Locale.ROOT)
            val builder = StringBuilder()
            normalized.forEach { char -> if (Character.isLetterOrDigit(char)) builder.append(char) }
            return builder.toString()
        }

        fun initReflection() {
            // All three members are looked up again if any one is null. Class.forName and
            // getMethod throw when the builder class or its methods are missing.
            if (builderConstructor == null || setRotationMethod == null || buildMethod == null) {
                val transformationBuilderClass =
                    Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
                builderConstructor = transformationBuilderClass.getConstructor()
                setRotationMethod = transformationBuilderClass.getMethod(
                    "setRotationDegrees", java.lang.Float::class.javaPrimitiveType
                )
                buildMethod = transformationBuilderClass.getMethod("build")
            }
        }
        
        fun fillNulls(objArr: Array<Any?>, i: Int, i2: Int) {
            // Clears indices i up to but not including i2. When i2 <= i, nothing changes.
            for (i3 in i until i2) {
                objArr[i3] = null
            }
        }
        
        // The score adds points for the title (60 for an exact match, 30 when one contains the
        // other), the artist (30 or 18), an exact album (10), and duration bands. All strings are
        // normalized first. Example: exact title and artist, no album, and a 3 s duration gap
        // gives 60 + 30 + 15 = 105.
        fun scoreSongMatch(
            song: Song,
            candidateTitle: String,
            candidateArtist: String,
            candidateAlbum: String?,
            candidateDurationMs: Long?
        ): Int {
            val targetName = normalize(song.title)
            val foundName = normalize(candidateTitle)
            val targetSinger = normalize(song.artist)
            val foundSinger = normalize(candidateArtist)
            val targetAlbum = normalize(song.album)
            val foundAlbum = normalize(candidateAlbum ?: "")

            var score = 0
            
            // An exact match must be nonblank, so two empty titles score nothing. Containment
            // needs both nonblank, because every string contains the empty one.
            if (foundName == targetName && !foundName.isBlank()) {
                score += 60
            } else if (!foundName.isBlank() && !targetName.isBlank()) {
                if (foundName.contains(targetName, false) || targetName.contains(foundName, false)) {
                    score += 30
                }
            }
            
            if (foundSinger == targetSinger && !foundSinger.isBlank()) {
                score += 30
            } else if (!foundSinger.isBlank() && !targetSinger.isBlank()) {
                if (foundSinger.contains(targetSinger, false) || targetSinger.contains(foundSinger, false)) {
                    score += 18
                }
            }
            
            // A missing candidate album becomes an empty string and never scores.
            if (!foundAlbum.isBlank() && foundAlbum == targetAlbum) {
                score += 10
            }
            
            val foundDurationMs = candidateDurationMs
            val targetDurationMs = song.duration
            val diff = if (foundDurationMs != null) abs(foundDurationMs - targetDurationMs) else null
            // Duration counts only when the candidate gave one and the song's duration is
            // positive. A gap of 10,001 to 20,000 ms leaves the score unchanged. Over 40,000 ms
            // takes 40, and over 20,000 ms takes 20; the larger threshold is checked first, so the
            // bigger penalty applies.
            if (diff != null && targetDurationMs > 0) {
                when {
                    diff <= 2000L -> score += 25
                    diff <= 5000L -> score += 15
                    diff <= 10000L -> score += 8
                    diff > 40000L -> score -= 40
                    diff > 20000L -> score -= 20
                }
            }
            return score
        }
    }
}
