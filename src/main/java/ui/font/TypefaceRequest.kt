/*
 * Serves as a value key that describes one typeface lookup: family, weight, style, synthesis and a
 * resource loader cache key. Two requests are equal only when all five fields are equal. hashCode
 * combines the same five fields, so equal requests hash alike and can key hash maps. toString
 * writes the style out as a name.
 */
package ui.font

import androidx.compose.ui.text.font.FontFamily

class TypefaceRequest(fontFamily: FontFamily?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int, resourceLoaderCacheKey: Any?) {
    /**
     * A null family is allowed; it equals only another null family and hashes as 0.
     */
    val fontFamily: FontFamily? = fontFamily
    val fontStyle: Int
    val fontSynthesis: Int
    val fontWeight: FontWeight
    val resourceLoaderCacheKey: Any?

    init {
        this.fontWeight = fontWeight
        this.fontStyle = fontStyle
        this.fontSynthesis = fontSynthesis
        this.resourceLoaderCacheKey = resourceLoaderCacheKey
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TypefaceRequest) {
            return false
        } else {
            val otherFamily = other.fontFamily
            if (this.fontFamily != otherFamily) {
                return false
            } else if (!fontWeight.equals(other.fontWeight)) {
                return false
            } else if (fontStyle != other.fontStyle) {
                return false
            } else if (fontSynthesis != other.fontSynthesis) {
                return false
            } else {
                return resourceLoaderCacheKey == other.resourceLoaderCacheKey
            }
        }
    }

    override fun hashCode(): Int {
        var result: Int
        if (fontFamily != null) {
            result = fontFamily.hashCode()
        } else {
            result = 0
        }

        val weightPart = result * 31 + fontWeight.hashCode()
        result = weightPart * 31 + fontStyle
        // Multiplying by 31 after each field makes field order matter. Example with a null family,
        // weight 400, style 0, synthesis 0 and a null key: 400, then 12400, then 11916400, plus 0.
        result = (result * 31 + fontSynthesis) * 31
        val keyHash = if (resourceLoaderCacheKey != null) resourceLoaderCacheKey.hashCode() else 0
        return result + keyHash
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("TypefaceRequest(fontFamily=")
        builder.append(fontFamily)
        builder.append(", fontWeight=")
        builder.append(fontWeight)
        builder.append(", fontStyle=")
        val style: Int = fontStyle
        // Only 0 and 1 have names; any other style prints as Invalid.
        val styleName: String = if (style == 0) {
            "Normal"
        } else if (style == 1) {
            "Italic"
        } else {
            "Invalid"
        }

        builder.append(styleName)
        builder.append(", fontSynthesis=")
        builder.append(FontSynthesis.toStringOf(fontSynthesis))
        builder.append(", resourceLoaderCacheKey=")
        builder.append(resourceLoaderCacheKey)
        builder.append(')')
        return builder.toString()
    }
}
