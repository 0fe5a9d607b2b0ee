package M

import androidx.compose.ui.graphics.Color

/**
 * An item's colors under an obfuscated name (material3's navigation item colors): a label, b
 * leading and c trailing when selected; d, e, f the same when not.
 */
class W0_2(
    val a: Color,
    val b: Color,
    val c: Color,
    val d: Color,
    val e: Color,
    val f: Color
)
