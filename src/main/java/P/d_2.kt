package P

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The runtime's merged top-level functions (effects, node updater) the decompiled code calls. */
object d_2 {
    /** invalidApplier */
    @JvmStatic
    fun M(): Unit = throw IllegalStateException("Invalid applier")

    /** Updater.set: writes value into the node when inserting or when it changed. */
    @JvmStatic
    fun <N, T> Y(composer: Composer, value: T, block: N.(T) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }

    /** LaunchedEffect(key1) */
    @JvmStatic
    fun g(composer: Composer, key1: Any?, block: suspend CoroutineScope.() -> Unit) =
        compose(composer, 1104760105) { LaunchedEffect(key1, block) }

    /** LaunchedEffect(key1, key2) */
    @JvmStatic
    fun h(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) =
        compose(composer, 1104760106) { LaunchedEffect(key1, key2, block) }

    /** SideEffect */
    @JvmStatic
    fun i(effect: () -> Unit, composer: Composer) = compose(composer, 1104760107) { SideEffect(effect) }

    /** Flow.collectAsState(initial, context); bit 2 of default leaves context at its default. */
    @JvmStatic
    fun <T> x(flow: Flow<T>, initial: T, context: CoroutineContext?, composer: Composer, changed: Int, default: Int) =
        compose(composer, 1104760108) { flow.collectAsState(initial, if ((default and 2) != 0 || context == null) EmptyCoroutineContext else context) }

    /** CompositionLocalProvider(value, content) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CompositionLocalProvider(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        compose(composer, 1104760109) { CompositionLocalProvider(value, content as @androidx.compose.runtime.Composable () -> Unit) }

    /** rememberUpdatedState(value) */
    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> = compose(composer, 1104760110) { rememberUpdatedState(value) }

    /** updateChangedFlags: the changed bits a restart lambda hands on to the call it repeats. */
    @JvmStatic
    fun c0(flags: Int): Int {
        // The runtime's updateChangedFlags (internal there): a slot's "same" bit also counts as
        // "different" for the repeated call.
        val lowMask = 0b001_001_001_001_001_001_001_001_001_001_0
        val highMask = lowMask shl 1
        val low = flags and lowMask
        val high = flags and highMask
        return (flags and (lowMask or highMask).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }
}
