package app.playback.ui

/**
 * The receiver of FocusAction's kinds 8 (hide, then clear) and 9 (show). No file of the first
 * commit holds it or its job (this package holds Compose's text-selection internals under other
 * names) and nothing makes one, so those kinds are reached by no job.
 */
interface PlaybackSheet {
    fun show()
    fun hide()
    fun clear()
}
