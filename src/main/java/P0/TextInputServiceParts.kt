package P0

import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import java.util.concurrent.atomic.AtomicReference

// TextInputService's private fields as playback4.DispatchLambda's branch 0 (CoreTextField's
// restartInput, startInput inlined) reads them, handing on to the real fields. Nothing of the app
// reaches them.

/** platformTextInputService */
val TextInputService.a: PlatformTextInputService
    get() = TextInputService::class.java.getDeclaredField("platformTextInputService").apply { isAccessible = true }.get(this) as PlatformTextInputService

/** _currentInputSession */
@Suppress("UNCHECKED_CAST")
val TextInputService.b: AtomicReference<TextInputSession?>
    get() = TextInputService::class.java.getDeclaredField("_currentInputSession").apply { isAccessible = true }.get(this) as AtomicReference<TextInputSession?>
