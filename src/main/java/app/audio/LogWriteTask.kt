package app.audio

import java.io.File

/** Appends one log line to the log file; run on the logger's single writer thread. */
class LogWriteTask(private val file: File, private val line: String) : Runnable {
    override fun run() {
        runCatching { file.appendText(line + "\n") }
    }
}
