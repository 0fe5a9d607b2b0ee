/*
 * Bridges callers that pass Text's arguments as raw numbers plus a default bitmask to material3's
 * Text. unit and overflow turn the packed longs and ints back into TextUnit and TextOverflow. b
 * then picks, slot by slot, either the supplied value or the library default, and calls Text
 * inside compose.
 */
package M

import P.compose
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * TextKt under its obfuscated name: b is material3's Text(String, ...) with colors and text units
 * as longs and the overflow as its int; a set bit of default (one per parameter, in order) takes
 * the library's default.
 */
object o3_2 {
    /**
     * The byte above the low 32 bits picks the unit, and the low 32 bits carry the float's bits.
     * For 16f, packed 0x141800000 gives 16.sp, and any other tag, 0 included, gives Unspecified.
     * Bits above 39 do not affect the choice.
     */
    private fun unit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    /**
     * Values 2 and 3 select Ellipsis and Visible; 1 and every other int fall back to Clip.
     */
    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        // bit is the parameter's position, counting text as 0. For example, default = 24576 (bits
        // 13 and 14) makes maxLines Int.MAX_VALUE and minLines 1.
        fun d(bit: Int) = (default and (1 shl bit)) != 0
        compose(composer, 1968784669) {
            // The arguments are positional, so their order must stay that of Text(String, ...). A
            // null modifier or style falls back just as a set bit does.
            Text(
                text,
                if (d(1) || modifier == null) Modifier else modifier,
                if (d(2)) Color.Unspecified else Color(color.toULong()),
                if (d(3)) TextUnit.Unspecified else unit(fontSize),
                if (d(4)) null else fontStyle,
                if (d(5)) null else fontWeight,
                if (d(6)) null else fontFamily,
                if (d(7)) TextUnit.Unspecified else unit(letterSpacing),
                if (d(8)) null else textDecoration,
                if (d(9)) null else textAlign,
                if (d(10)) TextUnit.Unspecified else unit(lineHeight),
                if (d(11)) TextOverflow.Clip else overflow(overflow),
                if (d(12)) true else softWrap,
                if (d(13)) Int.MAX_VALUE else maxLines,
                if (d(14)) 1 else minLines,
                if (d(15)) null else onTextLayout,
                if (d(16) || style == null) LocalTextStyle.current else style,
            )
        }
    }
}
