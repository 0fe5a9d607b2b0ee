/*
 * Handles three log-related clicks chosen by kind, each using the single logState slot, whose type
 * depends on the kind: a boolean flag for kind 0 and the log text for the others.
 */
package app.library

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.focus.DeleteTask
import app.metadata.Logger2
import app.ui.search.openAllFilesAccessSettings

class LogAction(
    private val context: Context,
    private val logState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                logState.value = false
                openAllFilesAccessSettings(context)
            }

            1 -> {
                // The clipboard label is fixed; logState must hold a String here, or the cast
                // throws.
                val systemService = context.getSystemService("clipboard") as ClipboardManager
                systemService.setPrimaryClip(ClipData.newPlainText("dortenor_logs", logState.value as String))
                Toast.makeText(context, "\u65e5\u5fd7\u5df2\u6210\u529f\u590d\u5236\u5230\u526a\u5207\u677f", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // The in-memory lines are cleared at once, while deleting the file is only queued
                // on Logger2.writeExecutor and may finish after the toast appears; with no log
                // file only memory and logState are reset.
                Logger2.recentLines.clear()
                val file = Logger2.logFile
                if (file != null) Logger2.writeExecutor.execute(DeleteTask(8, file))
                logState.value = ""
                Toast.makeText(context, "\u65e5\u5fd7\u5df2\u6e05\u7a7a", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
