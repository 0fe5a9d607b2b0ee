package app.theme

/** How the media notification lays out its actions. */
enum class NotificationStyle { FULL, COMPACT }
