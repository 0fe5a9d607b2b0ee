/*
 * Binds a Song to a callback as a no-argument function. Mode 5 and any mode outside 0 to 9, such
 * as 10 or -1, pass the song's id, and every other mode passes the Song itself.
 */
package app.ui.playlist

import lyrics.Song

class ValueCallback(
    val callback: (Any?) -> Unit,
    val value: Song,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        return when (mode) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> {
                val id = value.id; callback.invoke(id)
            }

            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            8 -> callback.invoke(value)
            9 -> callback.invoke(value)
            else -> {
                val id = value.id; callback.invoke(id)
            }
        }
    }
}
