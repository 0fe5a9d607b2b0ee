package app.theme

/** How much the playback notification shows. */
enum class NotificationStyle {
    FULL,
    COMPACT
}
