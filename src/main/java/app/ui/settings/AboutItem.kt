package app.ui.settings

/** The about page's entries that open a page of their own (SettingsScreens' sub page keys, upper-cased). */
enum class AboutItem { LICENSE, DEV_INFO, DEBUG_LOG }
