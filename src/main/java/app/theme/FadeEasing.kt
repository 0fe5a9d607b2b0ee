package app.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/** The curve the player's fade-ins run on (Material 3's standard easing). */
val FadeEasing: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
