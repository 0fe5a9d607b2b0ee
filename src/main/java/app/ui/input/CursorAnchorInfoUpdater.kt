/*
 * Builds a CursorAnchorInfo from the stored text state and sends it to the input method through
 * the dispatcher, but only while the input method is active for the view. textFieldValue,
 * offsetMapping, textLayoutResult, visibleRect and cursorRect must all be set before
 * updateAnchorInfo runs, since each is read with !!. The four enabled flags choose which sections
 * the reused builder adds: insertion marker, composing text bounds, editor bounds and visible line
 * bounds.
 */
package app.ui.input

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import i0.C_2
import i0.J
import J0.H_2
import J0.F_2
import P0.r_2
import P0.x_2
import U0.h_2
import V3.b_2
import h0.d_2

class CursorAnchorInfoUpdater(
    val matrixProvider: (C_2) -> Unit,
    val viewHolder: Dispatcher,
) {
    val lock: Any = Any()
    var updateRequested: Boolean = false
    var updatePending: Boolean = false
    val anchorInfoBuilder: CursorAnchorInfo.Builder = CursorAnchorInfo.Builder()

    val matrixValues: FloatArray = C_2.a()

    val matrix: Matrix = Matrix()

    var textFieldValue: x_2? = null

    var textLayoutResult: F_2? = null

    var offsetMapping: r_2? = null

    var visibleRect: d_2? = null
    var cursorRect: d_2? = null

    // Boolean flags
    var insertionMarkerEnabled: Boolean = false
    var composingTextEnabled: Boolean = false
    var editorBoundsEnabled: Boolean = false
    var visibleLinesEnabled: Boolean = false

    public fun updateAnchorInfo() {
        val view = viewHolder

        // On this early return updatePending keeps its value; it is cleared only after an update
        // is sent.
        if (!view.inputMethodManager().isActive(view.view)) {
            return
        }

        val matrixValues = this.matrixValues
        C_2.d(matrixValues)
        val mat4 = C_2(matrixValues)
        // matrixProvider receives a C_2 made from matrixValues. C_2.h is then called with the
        // negated cursorRect origin, and J.y copies the values into matrix.
        matrixProvider.invoke(mat4)
        val cursorRect = cursorRect!!
        C_2.h(
            -cursorRect.a,
            -cursorRect.b,
            0.0f,
            matrixValues
        )
        J.y(this.matrix, matrixValues)

        val textFieldValue = textFieldValue!!
        val offsetMapping = offsetMapping!!
        val textLayoutResult = textLayoutResult!!
        val textBounds = visibleRect!!

        val cursorBounds = this.cursorRect!!

        val insertionMarkerEnabled = this.insertionMarkerEnabled
        val composingTextEnabled = this.composingTextEnabled
        val editorBoundsEnabled = this.editorBoundsEnabled
        val visibleLinesEnabled = this.visibleLinesEnabled

        val builder = this.anchorInfoBuilder
        // The builder is shared between calls, so reset clears the sections left from the previous
        // update.
        builder.reset()
        builder.setMatrix(this.matrix)

        val textRange: Long = textFieldValue.b
        var insertionPosition: Int = H_2.e(textRange)
        var selectionEnd: Int = H_2.d(textRange)

        builder.setSelectionRange(insertionPosition, selectionEnd)

        val textDirection = h_2.Rtl

        // Flags: 1 = visible region, 2 = invisible region, 4 = right-to-left
        if (insertionMarkerEnabled && insertionPosition >= 0) {
            val transformed: Int = offsetMapping.b(insertionPosition)
            val bounds: d_2 = textLayoutResult.c(transformed)
            // The high 32 bits of textLayoutResult.c are the upper limit passed to b_2.q, together
            // with bounds.a and 0.
            val insertionX: Float = (textLayoutResult.c shr 32).toInt().toFloat()
            val posX: Float = b_2.q(bounds.a, 0.0f, insertionX)
            val topInBounds: Boolean = s0.c_2.C(textBounds, posX, bounds.b)
            val bottomInBounds: Boolean = s0.c_2.C(textBounds, posX, bounds.d)
            val lineDirection = textLayoutResult.a(transformed)
            val isRtl: Boolean = (lineDirection == textDirection)
            var flags: Int = 0
            // Example: top inside and bottom outside textBounds gives 3 (1 plus 2). Both inside
            // gives 1, both outside gives 2, and an RTL line adds 4.
            if (topInBounds || bottomInBounds) {
                flags = 1
            }
            if (!topInBounds || !bottomInBounds) {
                flags = flags or 2
            }
            if (isRtl) {
                flags = flags or 4
            }
            // The bottom of bounds is passed both as the baseline and as the bottom.
            builder.setInsertionMarkerLocation(posX, bounds.b, bounds.d, bounds.d, flags)
        }

        if (composingTextEnabled) {
            val composition = textFieldValue.c
            // insertionPosition is reused as the composition start. Without a composition both
            // ends are -1, so the range check below fails.
            insertionPosition = if (composition != null) H_2.e(composition.a) else -1
            val composingEnd = if (composition != null) H_2.d(composition.a) else -1
            // Only a non-empty composition that starts at 0 or later is reported; start 3 and end
            // 3 adds nothing.
            if (insertionPosition in 0..<composingEnd) {
                val composingText = textFieldValue.a.a.subSequence(insertionPosition, composingEnd)
                builder.setComposingText(insertionPosition, composingText)
                val startTransformed: Int = offsetMapping.b(insertionPosition)
                val endTransformed: Int = offsetMapping.b(composingEnd)
                // Four floats per transformed character: left, top, right and bottom. Example:
                // transformed range 5 to 8 gives 12 floats, and a character mapped to 6 reads
                // offsets 4 to 7.
                val arraySize = (endTransformed - startTransformed) * 4
                val boundsFlat = FloatArray(arraySize)
                val packedRange = P4.d_2.u(startTransformed, endTransformed)
                textLayoutResult.b.a(packedRange, boundsFlat)
                for (index in insertionPosition..<composingEnd) {
                    val transformedIndex = offsetMapping.b(index)
                    val offset = (transformedIndex - startTransformed) * 4
                    val left = boundsFlat[offset + 0]
                    val top = boundsFlat[offset + 1]
                    val right = boundsFlat[offset + 2]
                    val bottom = boundsFlat[offset + 3]
                    var flags: Int = 0
                    // Flag 1 needs the character rectangle to overlap textBounds by strict
                    // comparison, so a rectangle that only touches an edge does not count.
                    if (textBounds.c > left
                        && right > textBounds.a
                        && textBounds.d > top
                        && bottom > textBounds.b) {
                        flags = 1
                    }
                    if (!s0.c_2.C(textBounds, left, top)
                        || !s0.c_2.C(textBounds, right, bottom)) {
                        flags = flags or 2
                    }
                    val lineDirection = textLayoutResult.a(transformedIndex)
                    if (lineDirection == textDirection) {
                        flags = flags or 4
                    }
                    builder.addCharacterBounds(index, left, top, right, bottom, flags)
                }
            }
        }

        // Builder support for editor bounds starts at API 33 and for visible line bounds at API
        // 34, so older devices skip these sections even when they are enabled.
        if (Build.VERSION.SDK_INT >= 33 && editorBoundsEnabled) {
            Api33Helper.addBounds(builder, cursorBounds)
        }

        if (Build.VERSION.SDK_INT >= 34 && visibleLinesEnabled) {
            Api34Helper.addLineBounds(builder, textLayoutResult, textBounds)
        }

        val anchorInfo: CursorAnchorInfo = builder.build()
        view.inputMethodManager().updateCursorAnchorInfo(view.view, anchorInfo)
        updatePending = false
    }
}
