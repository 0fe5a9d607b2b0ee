/*
 * Re-invokes one of four composables with arguments captured at construction, so the same call can
 * run again on recomposition. variant picks FilterTabs (0), SectionTabs (1), the Material Icon (2)
 * or PlaybackControl.show (any other value). first and second are stored as Any? and cast back to
 * the types each branch expects.
 */
package app.ui.playlist

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.focus.FunctionRefAdapter
import app.lambda.SwitchLambda
import app.library.LibrarySection
import app.music.screen.SectionTabs
import app.ui.search.FilterTabs
import playback.PlaybackControl
import playback.PlaybackState

/**
 * 重组时以原参数再次调用可组合函数的 Lambda，由 [variant] 决定调用哪一个。
 */
class ComposableLambdaWrapper(
    val first: Any?, val second: Any?, val modifier: Modifier, val color: Long, val changed: Int, val variant: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The flags argument is not read. Each branch passes the captured changed mask with its lowest
     * bit set to updateChangedFlags, so changed 0b0110 becomes 0b0111.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            0 -> FilterTabs(
                first as TextSelectionRange,
                second as SwitchLambda,
                modifier,
                color,
                composer,
                updateChangedFlags(changed or 1)
            )
            1 -> SectionTabs(
                first as LibrarySection,
                second as FunctionRefAdapter,
                modifier,
                color,
                composer,
                updateChangedFlags(changed or 1)
            )
            // Icon takes a Color, so the Long is reinterpreted bit for bit as the ULong that Color
            // wraps; the other branches take the Long unchanged.
            2 -> Icon(
                first as Painter,
                second as String,
                modifier,
                Color(color.toULong()),
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> (first as PlaybackControl).show(
                second as PlaybackState, 
                modifier, 
                color, 
                composer, 
                updateChangedFlags(changed or 1)
            )
        }
    }
}
