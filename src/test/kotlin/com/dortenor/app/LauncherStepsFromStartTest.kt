package com.dortenor.app

import app.playback.PlaybackHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher's answers to the system: the permission request (`nogrant allow`) and the file picker (`pick`). */
@RunWith(RobolectricTestRunner::class)
class LauncherStepsFromStartTest {
    @Test
    fun allowingTheRequestedPermissionLoadsTheLibrary() {
        val started = StartedApp(listOf("晴天" to "周杰伦"), grant = false)
        try {
            started.screen.waitFor("音乐库中还没有歌曲")
            started.answerPermission(true)
            started.screen.waitFor("晴天")
        } finally {
            started.close()
        }
    }

    @Test
    fun pickedFilesJoinTheLibraryOnlyOnceImported() {
        val started = StartedApp()
        val screen = started.screen
        try {
            screen.waitFor("音乐库中还没有歌曲")
            screen.tap("更多")
            screen.tap("导入文件夹")
            started.pick(listOf(PlaybackHarness.makeWav("Aria Chen - Morning Light.wav", 5.0), PlaybackHarness.makeWav("Night.wav", 5.0)))
            screen.waitFor("Morning Light")
            // Each once: the library scan leaves the picked files (no music in MediaStore) to the import.
            assertEquals(listOf("Morning Light", "Night"), screen.allLabels().filter { it == "Morning Light" || it == "Night" })
        } finally {
            started.close()
        }
    }
}
