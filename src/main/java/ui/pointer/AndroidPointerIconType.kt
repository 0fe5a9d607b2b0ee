/*
 * Wraps an integer icon type as a PointerIcon with value equality: two instances are equal only
 * when their classes match exactly and their types are the same, and the hash is the type itself.
 */
package ui.pointer

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIconType(
    @JvmField
    val type: Int
) : PointerIcon {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (AndroidPointerIconType::class.java != other?.javaClass) {
            return false
        }
        other as AndroidPointerIconType
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
