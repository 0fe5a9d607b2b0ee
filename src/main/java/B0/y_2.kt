package B0

import app.theme.AppThemeSettings

/** The settings tab's seed color setters: kind 1 copies the custom seed color, 2 the image's. */
class y_2(private val value: Int, private val kind: Int) : (AppThemeSettings) -> AppThemeSettings {
    override fun invoke(settings: AppThemeSettings): AppThemeSettings =
        if (kind == 1) settings.copy(customSeedColorArgb = value) else settings.copy(imageSeedColorArgb = value)
}
