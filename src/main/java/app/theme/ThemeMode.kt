package app.theme

/** Light/dark choice of the app theme; SYSTEM follows the device. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
