package app.focus

import android.os.Parcel
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** Compose UI's EncodeHelper (internal to Compose): writes a span style's fields into [parcel]. */
class ParcelWriter {
    lateinit var parcel: Parcel

    fun encodeByte(byte: Byte) = parcel.writeByte(byte)

    fun encodeFloat(float: Float) = parcel.writeFloat(float)

    /** The unit as a byte (0 unspecified, 1 sp, 2 em), then the value unless unspecified. */
    fun encodeTextUnit(unit: TextUnit) {
        val type: Byte = when (unit.type) {
            TextUnitType.Sp -> 1
            TextUnitType.Em -> 2
            else -> 0
        }
        encodeByte(type)
        if (type != 0.toByte()) encodeFloat(unit.value)
    }
}

/** Compose UI's ClipboardManager as ClipboardHelper takes its part: copying styled text. */
interface ClipboardAccess
