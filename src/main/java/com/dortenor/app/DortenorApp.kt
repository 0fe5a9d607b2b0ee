package com.dortenor.app

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.theme.ThemeSettingsStore

/**
 * The Application: builds the app's object graph by hand, one instance of each, in place of
 * Hilt's generated components (Hilt's Android half needs its Gradle plugin). The view models the
 * screens ask for come from viewModelFactory over the same instances.
 */
class DortenorApp : Application() {
    lateinit var themeSettingsStore: ThemeSettingsStore

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
            else -> throw IllegalArgumentException("no view model ${modelClass.name} in the object graph")
        } as T
    }

    override fun onCreate() {
        super.onCreate()
        themeSettingsStore = ThemeSettingsStore(this)
    }
}
