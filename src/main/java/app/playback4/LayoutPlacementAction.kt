/*
 * Places one measured child at the origin of its layout scope, with `kind` choosing the call:
 * relative placement for some kinds, absolute for others, and layer placement for any kind above
 * 13. Kind 11 works out its own horizontal offset, so the child sits at the start in left-to-right
 * layouts and at the far edge otherwise.
 */
package app.playback4

import app.layout.LayoutScope
import app.layout.PlaceableOwner
import app.math.OffsetPacking
import app.unit.PixelOffset
import app.unit.ReadingDirection

class LayoutPlacementAction(
    val placeable: PlaceableOwner,
    val kind: Int,
) : (LayoutScope) -> Unit {

    override fun invoke(scope: LayoutScope) {
        when (kind) {
            0 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            1 -> LayoutScope.place(scope, placeable, 0, 0)
            2 -> LayoutScope.place(scope, placeable, 0, 0)
            3 -> LayoutScope.place(scope, placeable, 0, 0)
            4 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            5 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            6 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            7 -> LayoutScope.place(scope, placeable, 0, 0)
            8 -> LayoutScope.place(scope, placeable, 0, 0)
            9 -> LayoutScope.place(scope, placeable, 0, 0)
            10 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            11 -> {
                // A parent width of 0 also takes the origin path, so no offset is derived from an
                // unsized parent.
                if (scope.direction() == ReadingDirection.Ltr || scope.parentWidth() == 0) {
                    LayoutScope.prepare(scope, placeable)
                    placeable.placeAt(PixelOffset.add(0L, placeable.positionOffset), 0.0f, null)
                } else {
                    // Align to the far edge of the parent when not laid out left-to-right.
                    LayoutScope.prepare(scope, placeable)
                    // For example, a parent width of 300 and a child width of 120 pack x = 180 and
                    // y = 0. That offset is added to the child's own position offset.
                    val dX = OffsetPacking.pack(scope.parentWidth() - placeable.measuredWidth, 0)
                    placeable.placeAt(PixelOffset.add(dX, placeable.positionOffset), 0.0f, null)
                }
            }
            12 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            13 -> LayoutScope.placeRelative(scope, placeable, 0, 0)
            else -> LayoutScope.placeWithLayer(scope, placeable, 0, 0)
        }
    }
}
