/*
 * Puts Compose annotated text on the system clipboard as a plain-text clip. Unstyled text is
 * copied as its bare string. Styled text becomes a SpannableString that carries one annotation for
 * each span style, covering that span's character range. Each annotation's payload is a run of
 * tagged fields, so only the style properties that are actually set take space.
 */
package app.focus

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.ui.text.SpanStyle as SpanStyleData
import ui.font.FontStyle
import ui.font.FontSynthesis
import androidx.compose.ui.unit.TextUnit

/**
 * Implements ClipboardAccess with one ClipboardManager, looked up from the given context once at
 * construction.
 */
class ClipboardHelper(context: Context) : ClipboardAccess {

    /**
     * Exposed as a plain JVM field so other code can read the clip description directly. The text
     * edit menu uses it to enable paste only when the clip holds text.
     */
    @JvmField
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // Each span style is serialized into a Parcel and attached to the copied text as a Base64 annotation.
    fun copyText(text: AnnotatedText) {
        // With no span styles there is no Parcel work at all, and the bare String is copied.
        val clipText: CharSequence = if (text.spanStyles.isEmpty()) {
            text.text
        } else {
            val spannable = SpannableString(text.text)
            // This first Parcel only gives the writer a value to start from; the loop recycles it
            // before the first span is written.
            val writer = ParcelWriter().apply { parcel = Parcel.obtain() }
            val spans = text.spanStyles
            val size = spans.size
            var index = 0
            while (index < size) {
                val span = spans[index]
                val style = span.item as SpanStyleData
                // Each span gets a fresh Parcel, so its annotation holds only its own style.
                // Reusing one Parcel would append the bytes of every earlier span.
                writer.parcel.recycle()
                writer.parcel = Parcel.obtain()
                val color = style.color
                // Each present property is written as a one-byte tag (1 to 12, in this fixed
                // order) followed by its value, and absent properties write nothing. For example,
                // a span whose only property is a weight of 700 yields tag 3 and then the int 700.
                if (color != Color.Unspecified) {
                    writer.encodeByte(1)
                    // The color is stored as the raw bits of its packed value, not as separate
                    // channels.
                    writer.parcel.writeLong(color.value.toLong())
                }
                val fontSize = style.fontSize
                if (fontSize != TextUnit.Unspecified) {
                    writer.encodeByte(2)
                    writer.encodeTextUnit(fontSize)
                }
                val weight = style.fontWeight
                if (weight != null) {
                    writer.encodeByte(3)
                    writer.parcel.writeInt(weight.weight)
                }
                val fontStyle = style.fontStyle
                if (fontStyle != null) {
                    writer.encodeByte(4)
                    // Font style shrinks to one byte: 1 when it matches style value 1, otherwise
                    // 0.
                    val styleId = if (FontStyle.isSame(fontStyle.value, 1)) 1 else 0
                    writer.encodeByte(styleId.toByte())
                }
                val fontSynthesis = style.fontSynthesis
                if (fontSynthesis != null) {
                    writer.encodeByte(5)
                    // Synthesis values 0 to 3 keep their own id, and any other value is written as
                    // 0, the same as value 0.
                    val bit = FontSynthesis.valueOf(fontSynthesis)
                    val synthesisId = if (FontSynthesis.isSame(bit, 0)) {
                        0
                    } else if (FontSynthesis.isSame(bit, 1)) {
                        1
                    } else if (!FontSynthesis.isSame(bit, 2)) {
                        if (FontSynthesis.isSame(bit, 3)) 3 else 0
                    } else {
                        2
                    }
                    writer.encodeByte(synthesisId.toByte())
                }
                val featureSettings = style.fontFeatureSettings
                if (featureSettings != null) {
                    writer.encodeByte(6)
                    writer.parcel.writeString(featureSettings)
                }
                val letterSpacing = style.letterSpacing
                if (letterSpacing != TextUnit.Unspecified) {
                    writer.encodeByte(7)
                    writer.encodeTextUnit(letterSpacing)
                }
                val baselineShift = style.baselineShift
                if (baselineShift != null) {
                    writer.encodeByte(8)
                    writer.encodeFloat(baselineShift.multiplier)
                }
                val transform = style.textGeometricTransform
                if (transform != null) {
                    writer.encodeByte(9)
                    // The transform writes scaleX before skewX, so a reader must use that order.
                    writer.encodeFloat(transform.scaleX)
                    writer.encodeFloat(transform.skewX)
                }
                val backgroundColor = style.background
                if (backgroundColor != Color.Unspecified) {
                    writer.encodeByte(10)
                    writer.parcel.writeLong(backgroundColor.value.toLong())
                }
                val decoration = style.textDecoration
                if (decoration != null) {
                    writer.encodeByte(11)
                    writer.parcel.writeInt(decoration.mask)
                }
                val shadow = style.shadow
                if (shadow != null) {
                    writer.encodeByte(12)
                    // Under tag 12 the shadow is written as color bits, then offset x, offset y
                    // and blur radius.
                    writer.parcel.writeLong(shadow.color.value.toLong())
                    val offset = shadow.offset
                    writer.encodeFloat(offset.x)
                    writer.encodeFloat(offset.y)
                    writer.encodeFloat(shadow.blurRadius)
                }
                // The annotation key is a fixed string, so spans from this writer can be picked
                // out by key. The value is the marshalled Parcel bytes as Base64 text.
                val annotation = Annotation(
                    "androidx.compose.text.SpanStyle",
                    Base64.encodeToString(writer.parcel.marshall(), Base64.DEFAULT)
                )
                // Exclusive-exclusive spans do not grow when text is inserted at either edge of
                // their range.
                spannable.setSpan(annotation, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ++index
            }
            // Recycles the last span's Parcel only after its bytes have already been turned into
            // the annotation string.
            writer.parcel.recycle()
            spannable
        }
        // The clip is labelled as plain text even when annotations are attached to its characters.
        clipboard.setPrimaryClip(ClipData.newPlainText("plain text", clipText))
    }
}
