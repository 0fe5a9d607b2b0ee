/*
 * A four-argument content lambda for Coil's SubcomposeAsyncImage that draws an indicator while the
 * image loads or after it fails. p1 is the image scope, p2 the painter state, p3 the Composer and
 * p4 the changed flags. Indexes 0 and 1 draw StringFormat.progressCard; index 2 and any other
 * value draw MusicScreenKt.fractionBar. Both use the stored stroke width and colours. Indexes 0
 * and 2 require a Loading state and the rest an Error state, so any other state type fails at the
 * cast.
 */
package app.artwork

import androidx.compose.runtime.Composer
import app.music.screen.MusicScreenKt
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import kotlin.jvm.internal.Lambda

class SubcomposeImageContent(
    val strokeWidth: Float,
    val index: Int,
    val startColor: Long,
    val endColor: Long,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        when (index) {
            0 -> {
                p1 as SubcomposeAsyncImageScope
                p2 as AsyncImagePainter.State.Loading
                val c = p3 as Composer
                // The indicator is skipped only when the flags masked with 0x281 equal 128 and the
                // composer also allows skipping; in every other case it is drawn again.
                if (((p4 as Number).toInt() and 0x281) != 128 || !c.skipping) {
                    StringFormat.progressCard(strokeWidth, startColor, endColor, null, c, 48, 8)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                p1 as SubcomposeAsyncImageScope
                p2 as AsyncImagePainter.State.Error
                val c = p3 as Composer
                if (((p4 as Number).toInt() and 0x281) != 128 || !c.skipping) {
                    StringFormat.progressCard(strokeWidth, startColor, endColor, null, c, 48, 8)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                p1 as SubcomposeAsyncImageScope
                p2 as AsyncImagePainter.State.Loading
                val c = p3 as Composer
                if (((p4 as Number).toInt() and 0x281) != 128 || !c.skipping) {
                    MusicScreenKt.fractionBar(strokeWidth, startColor, endColor, null, c, 0, 8)
                } else {
                    c.skipToGroupEnd()
                }
                return Unit
            }
        }
        p1 as SubcomposeAsyncImageScope
        p2 as AsyncImagePainter.State.Error
        val c = p3 as Composer
        if (((p4 as Number).toInt() and 0x281) != 128 || !c.skipping) {
            MusicScreenKt.fractionBar(strokeWidth, startColor, endColor, null, c, 0, 8)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}
