package app.ui.ripple

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * material-ripple's RippleNode as its interaction collector sees it: ripples added and removed per
 * press, and the [stateLayer] for hover, focus and drag.
 */
interface RippleIndicator {
    val stateLayer: StateLayer

    fun addRipple(interaction: PressInteraction.Press, scope: CoroutineScope)

    fun removeRipple(interaction: PressInteraction.Press)

    /** material-ripple's StateLayer: the open interactions and the alpha fades of the layer. */
    interface StateLayer {
        val interactions: MutableList<Interaction>
        var currentInteraction: Interaction?
        val rippleAlpha: State<RippleAlpha>

        suspend fun fadeIn(targetAlpha: Float, spec: AnimationSpec<Float>)

        suspend fun fadeOut(spec: AnimationSpec<Float>)
    }
}

/** material-ripple's DefaultTweenSpec: the 15 ms linear fade of the state layer. */
val DefaultLayerTween: TweenSpec<Float> = TweenSpec(durationMillis = 15, easing = androidx.compose.animation.core.LinearEasing)
