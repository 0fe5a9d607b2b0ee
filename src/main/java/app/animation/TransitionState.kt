package app.animation

import androidx.compose.runtime.mutableStateOf

/**
 * The animated-target holder of ActionDispatcher's last branch: the current target ([state]) and
 * [source], the animation built for them ([playlist]) and its flags.
 */
class TransitionState(@JvmField val job: Any?) {
    @JvmField var state: Any? = null
    @JvmField var source: Any? = null
    @JvmField var playlist: TargetAnimation? = null
    @JvmField var scope: Boolean = false
    @JvmField var resumeLabel: Boolean = false
    @JvmField val repository: Running = Running()

    /** Whether the animation runs. */
    class Running {
        @JvmField val running = mutableStateOf(false)
    }
}

/** An animation toward [target] from [source] with [spec]. */
class TargetAnimation(
    @JvmField val spec: MotionSpec,
    @JvmField val job: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val extra: Any?,
)

/** The motion spec of a [TargetAnimation]. */
interface MotionSpec
