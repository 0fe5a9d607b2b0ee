package app.placement

import androidx.compose.ui.layout.Placeable

/** Compose's placement lambda of ScreenContentLambda's layout body 4: [placeable] at an offset read from [state] (nothing of the app reaches it). */
class StatePlacementLambda(val placeable: Placeable, val scope: Any?, val state: Any?, val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = throw UnsupportedOperationException("Compose's placement")
}
