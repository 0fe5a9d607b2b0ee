/*
 * A two-argument restart lambda that calls one of three cover-art composables again with the
 * arguments captured at construction. The Composer arrives as p1, while the flags in p2 are read
 * but ignored and the stored changedFlags are forwarded instead. index picks the target: 0 and 1
 * cast modifier to Modifier, and any other value casts it to FullPlayerScreen. The second
 * constructor handles that last case by fixing index at 2.
 */
package app.artwork

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.music.screen.MusicScreenKt
import app.player.PlayerUi
import kotlin.jvm.internal.Lambda

class AudioCredentialLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    val index: Int
    val uri: Uri?
    val width: Float
    /**
     * Typed Any? because it holds either a Modifier or a FullPlayerScreen, so the constructor used
     * must match the cast that invoke applies for its index.
     */
    val modifier: Any?
    val changedFlags: Int

    constructor(
        uri: Uri?,
        width: Float,
        modifier: Modifier,
        changedFlags: Int,
        index: Int,
    ) : super(2) {
        this.index = index
        this.uri = uri
        this.width = width
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    constructor(uri: Uri?, modifier: app.player.FullPlayerScreen, width: Float, changedFlags: Int) : super(2) {
        index = 2
        this.uri = uri
        this.modifier = modifier
        this.width = width
        this.changedFlags = changedFlags
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val c = p1 as Composer
        (p2 as Number).toInt()
        when (index) {
            0 -> {
                val i2 = updateChangedFlags(changedFlags or 1)
                val p = modifier as Modifier
                StringFormat.tintedColor(uri, width, p, c, i2)
                return Unit
            }
            1 -> {
                val i2 = updateChangedFlags(changedFlags or 1)
                MusicScreenKt.coverArt(uri, width, modifier as Modifier, c, i2)
                return Unit
            }
        }
        val i2 = updateChangedFlags(changedFlags or 1)
        val p = modifier as app.player.FullPlayerScreen
        val p3 = width
        PlayerUi.coverArt(uri, p, p3, c, i2)
        return Unit
    }
}
