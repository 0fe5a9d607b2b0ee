package app.theme

/** The playback notification layout: full or compact. */
enum class NotificationStyle { FULL, COMPACT }
