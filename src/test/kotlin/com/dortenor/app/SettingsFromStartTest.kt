package com.dortenor.app

import app.theme.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings tab from the start: a theme choice is saved and shown as the current one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SettingsFromStartTest {
    @Test
    fun choosingDarkModeSavesItAndMarksItCurrent() {
        val screen = Screen.start()
        screen.tap("设置")
        screen.waitFor("通用")
        screen.tap("通用")
        screen.waitFor("深色")
        screen.tap("深色")
        val store = (screen.activity.application as DortenorApp).themeSettingsStore
        val end = System.currentTimeMillis() + 10_000
        while (store.settingsFlow.value.themeMode != ThemeMode.DARK && System.currentTimeMillis() < end) screen.pass(70)
        assertEquals(ThemeMode.DARK, store.settingsFlow.value.themeMode)
        val labels = screen.allLabels()
        assertTrue(labels.indexOf("✓ 当前") > labels.indexOf("深色"))
        screen.tap("返回")
        screen.waitFor("主题、外观与播放行为")
    }
}
