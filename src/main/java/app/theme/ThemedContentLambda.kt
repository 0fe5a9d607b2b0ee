/*
 * Holds the arguments for one AppTheme call so the call can be replayed later as a (Composer, Int)
 * lambda.
 */
package app.theme

import androidx.compose.runtime.Composer
import P.updateChangedFlags
import X.a_2 as MenuIcon
import app.compose.ArrowBackIcons

// Re-invokes the themed content with the captured arguments
class ThemedContentLambda(val darkTheme: Boolean, val amoledTheme: Boolean, val seedColor: Long, val monetSource: MonetColorSource?, val imageSeed: Long, val content: MenuIcon?, val changedFlags: Int, val defaultFlags: Int) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored; the captured changed flags are passed with their lowest
        // bit set.
        ArrowBackIcons.AppTheme(darkTheme, amoledTheme, seedColor, monetSource, imageSeed, content, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
