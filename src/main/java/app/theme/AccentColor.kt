package app.theme

/** The accent colour the theme is seeded from when no Monet source is used. */
enum class AccentColor { GREEN }
