package app.theme

/** Where the dynamic (Monet) colour scheme comes from: off, or the wallpaper. */
enum class MonetColorSource { OFF, WALLPAPER }
