/*
 * Drives a freshly started app through five flows: a denied permission that is allowed on a later
 * tab return, pause and play from the notification, a seek on the mini player's bar, a rename that
 * needs all-files access, and an import through the file picker. Each test builds its own
 * StartedApp from title-to-artist pairs and drives it through its screen. It answers the system's
 * requests with answerPermission and pick, and checks the result on the screen, in playback or on
 * disk. Each test closes the app in finally, so a failed assertion still releases it.
 */
package com.dortenor.app

import app.playback.PlaybackHarness
import audio.RealTimeAudioTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The launcher's answers to the system (the permission request, the all-files access page, the file
 * picker), its notification buttons and the app's own activity it runs, with its real-time audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", shadows = [RealTimeAudioTrack::class])
class LauncherStepsFromStartTest {
    @Test
    fun aDeniedPermissionIsAskedAgainOnTheTabsReturnAndAllowingItLoadsTheLibrary() {
        // With grant = false the library starts without its songs and shows the empty message
        // until a later answer allows the permission.
        val started = StartedApp(listOf("晴天" to "周杰伦"), grant = false)
        try {
            started.screen.waitFor("音乐库中还没有歌曲")
            started.answerPermission(false)
            // Leaving the library for 设置 and coming back to 音乐库 is what asks for the permission
            // again.
            started.screen.tap("设置")
            started.screen.tap("音乐库")
            started.answerPermission(true)
            started.screen.waitFor("晴天")
        } finally {
            started.close()
        }
    }

    @Test
    fun thePausedSongPlaysAgainFromTheNotificationShownNow() {
        val started = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦"), seconds = 3600)
        try {
            started.screen.waitFor("晴天")
            started.screen.tap("晴天")
            started.screen.pass(300)
            started.pressNotification("Pause")
            // Three seconds after the pause the same song must still be paused, so the
            // notification's Pause held and nothing resumed it.
            started.screen.pass(3000)
            assertEquals("晴天" to false, started.playback.song?.title to started.playback.isPlaying)
            started.pressNotification("Play")
            started.waitUntil("晴天 playing again") { started.playback.isPlaying && started.playback.song?.title == "晴天" }
        } finally {
            started.close()
        }
    }

    @Test
    fun theMiniPlayersBarSeeksWhileTheSongPlays() {
        val started = StartedApp(listOf("晴天" to "周杰伦"), seconds = 3600)
        try {
            started.screen.waitFor("晴天")
            started.screen.tap("晴天")
            started.waitUntil("晴天 playing") { started.playback.isPlaying }
            // The drag rests a second on the way, while the playing position moves on.
            started.screen.seek(0.5f)
            // With seconds = 3600 the middle of the bar is 1_800_000 ms, and the ±50_000 ms window
            // takes in the position moving on during the drag's rest.
            started.waitUntil("seeked to the middle") { started.playback.positionMs in 1_750_000L..1_850_000L }
        } finally {
            started.close()
        }
    }

    @Test
    fun allowingAllFilesAccessOnItsPageLetsTheEditFormRenameTheFile() {
        val started = StartedApp(listOf("晴天" to "周杰伦"))
        val screen = started.screen
        try {
            screen.waitFor("晴天")
            screen.tap("更多选项")
            screen.tap("编辑信息")
            screen.type("标题", "晴天 (Live)")
            screen.tap("确定")
            // The first 确定 leads to the all-files access prompt, and 前往开启 opens its page, answered
            // below. The form is then confirmed again.
            screen.tap("前往开启")
            started.answerPermission(true)
            screen.tap("确定")
            // The file is expected under filesDir, named "artist - title.wav" with the edited
            // title.
            started.waitUntil("the file renamed") { File(started.app.filesDir, "周杰伦 - 晴天 (Live).wav").exists() }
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
            // The first file's name carries an artist before " - ", and only "Morning Light" is
            // expected as its label; "Night.wav" has no artist part.
            started.pick(listOf(PlaybackHarness.makeWav("Aria Chen - Morning Light.wav", 5.0), PlaybackHarness.makeWav("Night.wav", 5.0)))
            screen.waitFor("Morning Light")
            // Each once: the library scan leaves the picked files (no music in MediaStore) to the import.
            assertEquals(listOf("Morning Light", "Night"), screen.allLabels().filter { it == "Morning Light" || it == "Night" })
        } finally {
            started.close()
        }
    }
}
