@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.animation

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList

// AnimatedContent's dispose of a target's content, as SettingsSectionLambda's unreached last case names it.
internal fun VisibleContentDisposer(visible: SnapshotStateList<Any?>, target: Any?, scope: AnimatedContentTransitionScopeImpl<Any?>, id: Int): DisposableEffectScope.() -> DisposableEffectResult =
    { onDispose { visible.remove(target); scope.targetSizeMap.remove(target) } }
