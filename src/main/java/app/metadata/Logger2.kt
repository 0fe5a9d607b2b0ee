/*
 * Records timestamped log lines in a deque capped at the most recent 500 entries. When logFile is
 * set, each line is also passed, with the file, to a DispatchRunnable on a single-thread executor,
 * so these tasks run one at a time in submission order.
 */
package app.metadata

import app.audio.DispatchRunnable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Executors

object Logger2 {
    val recentLines = ConcurrentLinkedDeque<String>()
    val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault())
    val writeExecutor = Executors.newSingleThreadExecutor()
    var logFile: File? = null

    fun log(tag: String?, message: String) {
        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
        val timestamp = synchronized(timeFormat) { timeFormat.format(Date()) }
        val line = "[$timestamp][$tag] $message"
        recentLines.add(line)
        // Keep only the most recent 500 lines in memory
        while (recentLines.size > 500) {
            recentLines.pollFirst()
        }
        // logFile is read on every call, and while it is null lines stay only in memory.
        logFile?.let { file ->
            writeExecutor.execute(DispatchRunnable(file, line, 10))
        }
    }
}
