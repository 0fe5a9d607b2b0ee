package A

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import lyrics.Song

/**
 * The song menu's merged click actions; [kind] decides how the captured values are cast.
 * Kind 8 shares the song as text; kind 9 closes the menu and opens the delete dialog with the
 * delete-file switch off.
 */
class LoginCallbackHolder(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            8 -> {
                val context = first as Context
                val song = second as Song
                (third as MutableState<Any?>).value = false
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "${song.title} - ${song.artist}")
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> {
                (first as MutableState<Any?>).value = false
                (second as MutableState<Any?>).value = true
                (third as MutableState<Any?>).value = false
            }
        }
    }
}
