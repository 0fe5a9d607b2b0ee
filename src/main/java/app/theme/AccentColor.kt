package app.theme

/** The fixed accent colors the theme can be seeded with; color is the ARGB value as a Compose color long. */
enum class AccentColor(val color: Long) {
    GREEN(0xFF4CAF50L shl 32),
    BLUE(0xFF2196F3L shl 32),
    PURPLE(0xFF7E57C2L shl 32),
    ORANGE(0xFFFF9800L shl 32),
    RED(0xFFE53935L shl 32),
    PINK(0xFFEC407AL shl 32)
}
