package com.dortenor.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.WindowInsetsControllerCompat
import app.theme.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun selectedTabs(screen: Screen): List<String> =
        screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.flatMap { n -> screen.nodes(n).flatMap { screen.texts(it) } }
            .filter { it in listOf("音乐库", "发现", "设置") }

    private fun lightStatusBars(screen: Screen): Boolean =
        WindowInsetsControllerCompat(screen.activity.window, screen.activity.window.decorView).isAppearanceLightStatusBars

    @Test
    fun startsOnTheScaffoldSwitchesTabsAndFollowsTheSavedTheme() {
        val screen = Screen.start()
        // The three tabs and the mini player (its default cover while nothing plays).
        assertTrue(screen.allLabels().containsAll(listOf("音乐库", "发现", "设置", "默认封面")))
        assertEquals(listOf("音乐库"), selectedTabs(screen))
        // The system default here is light: dark icons over the light background.
        assertEquals(true, lightStatusBars(screen))

        screen.tap("设置")
        assertEquals(listOf("设置"), selectedTabs(screen))
        assertTrue("主题、外观与播放行为" in screen.allLabels())
        screen.tap("发现")
        assertEquals(listOf("发现"), selectedTabs(screen))
        assertTrue("搜索在线歌曲" in screen.allLabels())
        assertTrue("主题、外观与播放行为" !in screen.allLabels())
        // Tabs pop back to the start destination, so back returns to the library.
        screen.back()
        assertEquals(listOf("音乐库"), selectedTabs(screen))

        // Saving the dark mode recolours the running app: light icons over the dark background.
        (screen.activity.application as DortenorApp).themeSettingsStore.update { it.copy(themeMode = ThemeMode.DARK) }
        screen.idle()
        assertEquals(false, lightStatusBars(screen))
    }
}
