package com.dortenor.app

import android.app.Application
import app.theme.ThemeSettingsStore

/**
 * The Application: builds the app's object graph by hand, one instance of each, in place of
 * Hilt's generated components (Hilt's Android half needs its Gradle plugin).
 */
class DortenorApp : Application() {
    lateinit var themeSettingsStore: ThemeSettingsStore

    override fun onCreate() {
        super.onCreate()
        themeSettingsStore = ThemeSettingsStore(this)
    }
}
