package app.player

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.util.lerp

class LyricsScaleEffect(
  private val mode: Int,
  private val s: Float,
) : (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (mode) {
      // Fade and scale the layer with the fraction
      0 -> {
        // Mode 0 requires a GraphicsLayerScope and any other mode requires a ContentDrawScope. Any
        // other argument throws ClassCastException.
        val layer = p1 as GraphicsLayerScope
        layer.alpha = s
        // An s of 0 gives 0.85 scale and an s of 1 gives full size.
        layer.scaleX = lerp(0.85f, 1.0f, s)
        layer.scaleY = lerp(0.85f, 1.0f, s)
      }
      // Draw only the part of the content covered by the fraction of the width
      else -> {
        val scope = p1 as ContentDrawScope
        // An s of 0.5 on a 300 px wide layout shows the left 150 px.
        val width = scope.size.width * s
        val height = scope.size.height
        scope.clipRect(0.0f, 0.0f, width, height) {
          scope.drawContent()
        }
      }
    }
  }
}
