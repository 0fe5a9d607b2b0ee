package app.focus

import java.io.File

/** The log writer's file task that LogAction queues when the log is cleared (kind 8): deletes the log file. */
class DeleteTask(kind: Int, private val file: File) : Runnable {
    override fun run() {
        file.delete()
    }
}
