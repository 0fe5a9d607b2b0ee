package app.artwork

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import P.compose

// ArtworkKt's composables in the form the decompiled mini-player lambdas call them: with the
// composer, the changed flags and colours as longs.

fun coverArt(uri: Uri?, size: Dp, modifier: Modifier?, composer: Composer, changed: Int) =
    compose(composer, 1247523894) { coverArt(uri, size, modifier ?: Modifier) }

fun fractionBar(
    positionMs: Long, durationMs: Long, progress: Float, trackColor: Long, activeColor: Long, onSeek: (Long) -> Unit,
    modifier: Modifier, composer: Composer, changed: Int,
) = compose(composer, 1247523895) {
    fractionBar(positionMs, durationMs, progress, Color(trackColor.toULong()), Color(activeColor.toULong()), onSeek, modifier)
}

/** A constant of ArtworkKt the decompiled StateActionLambda reads (the placeholder colour). */
internal val artworkKey: Color get() = PLACEHOLDER_COLOR
