/*
 * Holds the collectors for several flow operators in one class, dispatching on kind. They cover a
 * take-while that aborts on the first failing value, a first-match capture, a one-time START
 * command, an offset animation, ripple and state-layer tracking, and press-position remapping
 * under zoom. State and delegate are untyped and cast per kind, so the constructor arguments must
 * have the types that kind expects. The ZoomState constructor fixes kind 5; the three-argument
 * constructor takes state, delegate and kind in that order.
 */
package app.player.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.ui.ripple.DefaultLayerTween
import app.ui.ripple.RippleIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** One collector class for several flow operators, picked by [kind]. */
internal class MultiplexCollector : FlowCollector<Any?> {
    /**
     * Values 0 to 4 select a named branch. Any other value falls to the zoom branch, which casts
     * state to ZoomState.
     */
    private val kind: Int
    private val state: Any?
    private val delegate: Any?

    constructor(delegate: FlowCollector<Any?>, state: ZoomState) {
        kind = 5
        this.delegate = delegate
        this.state = state
    }

    constructor(state: Any?, delegate: Any?, kind: Int) {
        this.kind = kind
        this.state = state
        this.delegate = delegate
    }

    /** Emits START once, the first time the subscriber count becomes positive. */
    suspend fun emitStart(count: Int) {
        // Counts of zero or less are ignored. The BooleanRef persists, so for counts 0, 1, 2, 0, 3
        // START is emitted only once, at 1.
        if (count > 0) {
            val started = state as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Take-while: values pass through while the predicate holds. The first failing value
            // is not emitted and ends collection.
            0 -> {
                val predicate = state as suspend (Any?) -> Boolean
                if (!predicate(value)) throw AbortFlowException(this)
                (delegate as FlowCollector<Any?>).emit(value)
            }
            // First-match: non-matching values are dropped. The first match is stored in the ref
            // and collection ends.
            1 -> {
                val predicate = state as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (delegate as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            2 -> emitStart((value as Number).toInt())
            3 -> {
                // Animate when only the vertical position changes, otherwise jump to the target.
                val target = value as Offset
                val animatable = state as Animatable<Offset, AnimationVector2D>
                // animateTo runs in its own coroutine, so emit returns without waiting; snapTo
                // runs inline. For example, moving from (0,10) to (5,10) snaps because y is
                // unchanged.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (delegate as CoroutineScope).launch {
                        animatable.animateTo(target)
                    }
                } else {
                    animatable.snapTo(target)
                }
            }
            4 -> {
                val interaction = value as Interaction
                val scope = delegate as CoroutineScope
                val ripple = state as RippleIndicator
                // Each Release or Cancel removes the ripple started by its originating press.
                when (interaction) {
                    is PressInteraction.Press -> ripple.addRipple(interaction, scope)
                    is PressInteraction.Release -> ripple.removeRipple(interaction.press)
                    is PressInteraction.Cancel -> ripple.removeRipple(interaction.press)
                    else -> {
                        val layer = ripple.stateLayer
                        // Start events append to the list and end events remove their matching
                        // start. Interaction types not listed return early and leave the layer
                        // untouched.
                        val interactions = layer.interactions
                        when (interaction) {
                            is HoverInteraction.Enter -> interactions.add(interaction)
                            is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                            is FocusInteraction.Focus -> interactions.add(interaction)
                            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                            is DragInteraction.Start -> interactions.add(interaction)
                            is DragInteraction.Stop -> interactions.remove(interaction.start)
                            is DragInteraction.Cancel -> interactions.remove(interaction.start)
                            else -> return
                        }
                        // The last entry is the most recent interaction still active. A fade
                        // starts only when it differs from the one currently shown.
                        val newInteraction = interactions.lastOrNull()
                        if (layer.currentInteraction != newInteraction) {
                            if (newInteraction != null) {
                                val alphas = layer.rippleAlpha.value
                                // Alpha follows the interaction now on top. When an Exit, Unfocus or
                                // Stop leaves an older interaction on top, its alpha is used.
                                val targetAlpha = when (newInteraction) {
                                    is HoverInteraction.Enter -> alphas.hoveredAlpha
                                    is FocusInteraction.Focus -> alphas.focusedAlpha
                                    is DragInteraction.Start -> alphas.draggedAlpha
                                    else -> 0.0f
                                }
                                // Focus and drag fade in over a 45 ms linear tween; hover uses
                                // DefaultLayerTween.
                                val spec = when (newInteraction) {
                                    is FocusInteraction.Focus, is DragInteraction.Start ->
                                        TweenSpec<Float>(durationMillis = 45, easing = LinearEasing)
                                    else -> DefaultLayerTween
                                }
                                scope.launch { layer.fadeIn(targetAlpha, spec) }
                            } else {
                                val previous = layer.currentInteraction
                                // When the list empties after a drag, the fade-out uses a 150 ms
                                // linear tween; other cases use DefaultLayerTween.
                                val spec = if (previous is DragInteraction.Start) {
                                    TweenSpec<Float>(durationMillis = 150, easing = LinearEasing)
                                } else {
                                    DefaultLayerTween
                                }
                                scope.launch { layer.fadeOut(spec) }
                            }
                            // Recorded right after the fade is launched, so the next emission
                            // compares against it.
                            layer.currentInteraction = newInteraction
                        }
                    }
                }
            }
            else -> {
                // Shifts press positions and keeps release/cancel events paired with the shifted press.
                val zoom = state as ZoomState
                // The map links each original press to its shifted copy. Release and Cancel remove
                // their entry, so the map does not grow. End events whose press is not in the map
                // pass through unchanged.
                val mapped = when (val interaction = value as Interaction) {
                    is PressInteraction.Press -> {
                        val copy = PressInteraction.Press(ZoomState.combine(interaction.pressPosition, zoom.scale))
                        zoom.map[interaction] = copy
                        copy
                    }
                    is PressInteraction.Cancel -> {
                        val press = zoom.map.remove(interaction.press)
                        if (press != null) PressInteraction.Cancel(press) else interaction
                    }
                    is PressInteraction.Release -> {
                        val press = zoom.map.remove(interaction.press)
                        if (press != null) PressInteraction.Release(press) else interaction
                    }
                    else -> interaction
                }
                (delegate as FlowCollector<Any?>).emit(mapped)
            }
        }
    }
}
