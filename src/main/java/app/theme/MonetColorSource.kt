package app.theme

/**
 * Where the color scheme's seed comes from: OFF and WALLPAPER use the accent color (WALLPAPER
 * takes the system palette from API 31), CUSTOM and IMAGE the custom seed color.
 */
enum class MonetColorSource {
    OFF,
    WALLPAPER,
    CUSTOM,
    IMAGE
}
