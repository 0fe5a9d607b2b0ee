/*
 * Exposes Compose's Alignment constants as static fields, so Java code reads them as b_2.m and so
 * on rather than through the Kotlin companion; m to u are the nine two-dimensional alignments, row
 * by row from the top.
 */
package b0

import androidx.compose.ui.Alignment

/** Alignment's companion under its obfuscated name, the constants in declaration order. */
object b_2 {
    @JvmField val m: Alignment = Alignment.TopStart
    @JvmField val n: Alignment = Alignment.TopCenter
    @JvmField val o: Alignment = Alignment.TopEnd
    @JvmField val p: Alignment = Alignment.CenterStart
    @JvmField val q: Alignment = Alignment.Center
    @JvmField val r: Alignment = Alignment.CenterEnd
    @JvmField val s: Alignment = Alignment.BottomStart
    @JvmField val t: Alignment = Alignment.BottomCenter
    @JvmField val u: Alignment = Alignment.BottomEnd
    /**
     * v to x hold only a vertical position, the kind a Row's verticalAlignment takes; y to A below
     * are their horizontal counterparts, for a Column.
     */
    @JvmField val v: Alignment.Vertical = Alignment.Top
    @JvmField val w: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val x: Alignment.Vertical = Alignment.Bottom
    @JvmField val y: Alignment.Horizontal = Alignment.Start
    @JvmField val z: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val A: Alignment.Horizontal = Alignment.End
}
