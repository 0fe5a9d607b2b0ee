package app.ui.settings

/** The settings pages' categories (CategorySwitchMap numbers them for switches). */
enum class SettingsCategory {
    ThirdPartyPlatforms,
    General,
    Theme,
    Personalization,
    Motion,
    Scan,
    About
}
