package app.measure

import androidx.compose.ui.layout.Placeable
import app.layoutstate.PlacementSource

/** Compose's placement lambda of ScreenContentLambda's layout body 9: [placeable] at [source]'s offset (nothing of the app reaches it). */
class PlacementLambda(val placeable: Placeable, val source: PlacementSource, val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = throw UnsupportedOperationException("Compose's placement")
}

