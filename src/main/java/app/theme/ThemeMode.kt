package app.theme

/** Whether the app is light, dark or follows the system (the order the settings switch maps on). */
enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
