package p

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

// Compose animation-core's internals as playback4.DispatchLambda's frame callbacks reach them
// (branch 5 Animatable.runAnimation, 6 InfiniteTransition's frame loop, 7 DefaultFlingBehavior's
// decay): AnimationScope's and AnimationState's private value states, Animatable's internal state
// and private clampToBounds, InfiniteTransition's private fields and TransitionAnimationState, and
// the internal updateState and durationScale. Nothing of the app reaches them.

/** AnimationScope: value state (e), typeConverter (a), velocityVector (f), cancelAnimation (a()). */
interface j_2 {
    val e: MutableState<Any?>
    val a: TwoWayConverter<Any?, AnimationVector>
    val f: AnimationVector
    fun a()

    /** The internal AnimationScope.updateState(state). */
    fun updateState(state: l_2)
}

/** AnimationState: its value state (n). */
interface l_2 {
    val n: MutableState<Any?>
}

/** Animatable: internalState (c) and clampToBounds (its static accessor a). */
interface c_2 {
    val c: l_2
    fun clampToBounds(value: Any?): Any?

    companion object {
        fun a(animatable: c_2, value: Any?): Any? = animatable.clampToBounds(value)
    }
}

/** The internal top-level updateState (r) and CoroutineContext.durationScale (n). */
object d_2 {
    fun r(scope: j_2, state: l_2) = scope.updateState(state)

    fun n(context: CoroutineContext): Float = context[MotionDurationScale]?.scaleFactor ?: 1f
}

/** InfiniteTransition: _animations (a), refreshChildNeeded (b), startTimeNanos (c), isRunning (d). */
interface I {
    val a: Animations
    val b: MutableState<Boolean>
    var c: Long
    val d: MutableState<Boolean>

    /** The MutableVector of animations: size (o) and content (m). */
    interface Animations {
        val o: Int
        val m: Array<Any?>
    }
}

/**
 * TransitionAnimationState: value state (p), animation (q), isFinished (r), startOnTheNextFrame (s),
 * playTimeNanosOffset (t), its transition (u).
 */
interface F_2 {
    val p: MutableState<Any?>
    val q: TargetBasedAnimation<Any?, *>
    var r: Boolean
    var s: Boolean
    var t: Long
    val u: I
}
