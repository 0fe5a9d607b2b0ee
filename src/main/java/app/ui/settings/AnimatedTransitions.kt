/*
 * Supplies vertical slide-and-fade transitions through one function class whose variant picks the
 * behaviour. Variants 0 to 3 map a content height in pixels to a slide offset. Variant 4 takes an
 * AnimatedContentTransitionScope and pairs an enter transition with an exit transition, built from
 * the companion's shared offset instances.
 */
package app.ui.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import kotlin.jvm.internal.Lambda

// Variants 0-3 are slide offsets, any other variant builds the content transform from them.
class AnimatedTransitions(arity: Int, val variant: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            // The offset equals the full height, so the content starts or ends one whole height
            // below its resting place.
            0 -> return (p1 as Number).toInt()
            // Integer division truncates toward zero, so a height of 100 gives -33 and the content
            // moves a third of its height upward.
            1 -> return -(p1 as Number).toInt() / 3
            2 -> return -(p1 as Number).toInt() / 3
            3 -> return (p1 as Number).toInt()
            else -> {
                // This cast throws ClassCastException for any argument that is not a transition
                // scope.
                val scope = p1 as AnimatedContentTransitionScope<*>
                // The slide direction depends on whether a non-null state gives way to a null one.
                return if (scope.initialState != null && scope.targetState == null)
                    (slideInVertically(initialOffsetY = enterFromBottom as (Int) -> Int) + fadeIn()) togetherWith
                            (slideOutVertically(targetOffsetY = exitToTopThird as (Int) -> Int) + fadeOut())
                else
                    (slideInVertically(initialOffsetY = enterFromTopThird as (Int) -> Int) + fadeIn()) togetherWith
                            (slideOutVertically(targetOffsetY = exitToBottom as (Int) -> Int) + fadeOut())
            }
        }
    }

    companion object {
        @JvmField
        val enterFromBottom = AnimatedTransitions(1, 0)

        @JvmField
        val exitToTopThird = AnimatedTransitions(1, 1)

        @JvmField
        val enterFromTopThird = AnimatedTransitions(1, 2)

        @JvmField
        val exitToBottom = AnimatedTransitions(1, 3)

        @JvmField
        val contentTransform = AnimatedTransitions(1, 4)
    }
}
