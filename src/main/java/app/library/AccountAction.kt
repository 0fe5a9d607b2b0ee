/*
 * Bundles several click handlers into one function object: its five untyped slots are cast to
 * different types depending on kind when it is invoked. The secondary constructor always builds
 * kind 1, the credential import path. Kind 0 and the final branch reuse the same slots for other
 * types, so each caller must pass objects matching its kind or the casts throw ClassCastException.
 */
package app.library

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ui.settings.SettingsScreens
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import n4.g_2
import Z0.Request
import Z0.Session
import V0.Option

internal class AccountAction(
    private val manager: Any?,
    private val inputState: Any?,
    private val visibleState: Any?,
    private val platform: Any?,
    private val context: Any?,
    private val kind: Int,
) : () -> Unit {
    /**
     * The stored slot order differs from this parameter order: inputState and visibleState are
     * placed before platform and context.
     */
    constructor(
        manager: OnlineAccountManager,
        platform: OnlinePlatform,
        context: Context,
        inputState: MutableState<Any?>,
        visibleState: MutableState<Any?>,
    ) : this(manager, inputState, visibleState, platform, context, 1)

    override fun invoke() {
        // Kind is fixed at construction; any value other than 0 or 1 takes the final branch, which
        // hands four slots to Session.submit.
        when (kind) {
            // Sets inputState to false before invoking the callback, and sets context to false after it.
            0 -> {
                (inputState as MutableState<Any?>).value = false
                (manager as g_2).invoke((visibleState as MutableState<*>).value as String, (platform as MutableState<*>).value as String, false, null)
                (context as MutableState<Any?>).value = false
            }

            1 -> {
                SettingsScreens.negativeSpacing
                val field = inputState as MutableState<*>
                // Blank or whitespace-only input is ignored silently, with no import attempt and
                // no toast; the value must be a String or the cast fails.
                if (!(field.value as String).isBlank()) {
                    // On success a toast is shown and visibleState is set to false; on failure
                    // only a different toast appears and visibleState keeps its value.
                    if ((manager as OnlineAccountManager).importCredentials(platform as OnlinePlatform, field.value as String)) {
                        Toast.makeText(context as Context, "\u51ed\u8bc1\u5bfc\u5165\u6210\u529f", Toast.LENGTH_SHORT).show()
                        (visibleState as MutableState<Any?>).value = false
                    } else Toast.makeText(context as Context, "\u51ed\u8bc1\u683c\u5f0f\u65e0\u6548", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                (manager as Session).submit(inputState as () -> Unit, visibleState as Request, platform as String, context as Option)
            }
        }
    }
}
