package app.motion

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween

// The app's enter/exit motion: one easing curve and the tweens panels appear and leave with.

/** Material 3's emphasized-decelerate curve. */
val MotionEasing: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)

/** A panel coming in: 300 ms on MotionEasing. */
fun <T> enterSpec(): FiniteAnimationSpec<T> = tween(durationMillis = 300, easing = MotionEasing)

/** A panel leaving: 200 ms, accelerating out. */
fun <T> exitSpec(): FiniteAnimationSpec<T> = tween(durationMillis = 200, easing = CubicBezierEasing(0.3f, 0f, 0.8f, 0.15f))

/** A value fading in: the enter motion's 300 ms on MotionEasing. */
fun <T> fadeAnimationSpec(): FiniteAnimationSpec<T> = tween(durationMillis = 300, easing = MotionEasing)
