/*
 * Replays a fade-in animation on a caller-owned animatable.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.theme.FadeEasing

internal suspend fun FadeAnimationCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    // Snapping to 0 first makes the fade restart from zero even if an earlier run stopped partway.
    animatable.snapTo(0f)
    // The tween runs 340 ms with no delay.
    animatable.animateTo(1f, tween(340, 0, FadeEasing))
}
