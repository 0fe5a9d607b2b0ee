@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.animation

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * AnimatedContent's own dispose of one target's content (its target leaves the visible list and
 * the size map), as SettingsSectionLambda's Compose-internal branch names it; nothing of the app
 * reaches that branch.
 */
internal fun VisibleContentDisposer(visible: SnapshotStateList<Any?>, target: Any?, scope: AnimatedContentTransitionScopeImpl<Any?>, id: Int): DisposableEffectScope.() -> DisposableEffectResult =
    { onDispose { visible.remove(target); scope.targetSizeMap.remove(target) } }
