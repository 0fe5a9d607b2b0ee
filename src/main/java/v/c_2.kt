package v

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import P.compose

/** SpacerKt under its obfuscated name: b is Spacer(modifier). */
object c_2 {
    @JvmStatic
    fun b(composer: Composer, modifier: Modifier) = compose(composer, -1401318493) { Spacer(modifier) }
}
