/*
 * Snaps the animatable to 36 and animates it down to zero with the shared fade spec, doing nothing
 * without a song id.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.motion.fadeAnimationSpec

private class FadeVolumeLambda(
    private val songId: Long?,
    private val player: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        if (songId == null) return
        player.snapTo(36.0f)
        player.animateTo(0.0f, fadeAnimationSpec())
    }
}
