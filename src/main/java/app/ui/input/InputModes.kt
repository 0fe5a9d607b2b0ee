package app.ui.input

/** The mode values a text field's tap handler compares ([matches]): value equality. */
object PlaybackState {
    @JvmStatic
    fun matches(mode: Int, other: Int): Boolean = mode == other
}

/** The options of the tapped field: its [mode]. */
interface QueueItem {
    val mode: Int
}
