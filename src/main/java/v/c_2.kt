package v

import P.compose
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** SpacerKt under its obfuscated name: b is Spacer(modifier). */
object c_2 {
    @JvmStatic
    fun b(composer: Composer, modifier: Modifier) = compose(composer, 1270391405) { Spacer(modifier) }
}
