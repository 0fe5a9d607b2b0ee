/*
 * Packs several unrelated UI callbacks into one no-argument function object: `kind` picks a
 * branch, and the four untyped slots are cast to whatever that branch needs. Each kind must be
 * paired with arguments of the matching types, or the cast throws a ClassCastException on invoke.
 * The branches handle focus and keyboard requests, cookie login, playing a selection, the sleep
 * timer and volume dialogs, restoring accounts from JSON, a colour-grade update and a target
 * animation. Only kind 0 returns true; every other kind returns Unit.
 */
package app.playback4

import android.content.Context
import android.media.AudioManager
import android.widget.Toast
import app.animation.MotionSpec
import app.animation.TargetAnimation
import app.animation.TransitionState
import app.channel.BufferedRequestChannel
import app.control.VolumeController
import app.keyboard.KeyboardState
import app.library.LibraryUiState
import app.library.LibraryViewModel
import lyrics.Song
import app.overlay.ColorGradeParams
import app.overlay.RgbaF32Image
import app.player.PlayerViewModel
import app.runtime.IntCallback
import app.runtime.IntSink
import app.runtime.ReadableState
import app.runtime.WritableState
import app.ui.input.PlaybackState
import app.ui.input.QueueItem
import app.ui.playlist.OnlineMusicViewModel
import app.ui.settings.SettingsScreens
import app.unit.ReadingDirection
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import org.json.JSONArray
import kotlin.math.roundToInt

class ActionDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val host = first as PlayerHost
                val volume = second as VolumeController
                val playlist = third as QueueItem
                val controller = fourth as KeyboardState
                // The volume controller is activated only when the host lacks focus.
                if (!host.isFocused()) {
                    volume.activate()
                }
                // The keyboard is requested unless the queue item's mode matches 7 or 8; if the
                // channel is null, the safe call skips the offer.
                if (!PlaybackState.matches(playlist.mode, 7) && !PlaybackState.matches(playlist.mode, 8)) {
                    (controller.keyboardRequests() as BufferedRequestChannel?)?.offer(Unit)
                }
                return true
            }
            1 -> {
                val viewModel = first as OnlineMusicViewModel
                val context = second as Context
                val cookieInput = third as WritableState<String>
                val showLoginDialog = fourth as WritableState<Boolean>

                // Blank cookie text does nothing: no login, no toast, and the dialog stays open.
                // Otherwise the login goes to the platform currently selected in the view model's
                // UI state.
                if (!cookieInput.value.isBlank()) {
                    val uiState = viewModel.uiState.value
                    viewModel.accountManager.login(uiState.selectedPlatform, cookieInput.value)
                    Toast.makeText(context, "凭证已保存", Toast.LENGTH_SHORT).show()
                    showLoginDialog.value = false
                }
            }
            2 -> {
                val playerViewModel = first as PlayerViewModel
                val libraryViewModel = second as LibraryViewModel
                val items = third as ReadableState<List<Song>>
                val uiState = fourth as ReadableState<LibraryUiState>
                // The result keeps the song list's order, not the selection's. For example, songs
                // [a, b, c] with selected ids {c, a} give [a, c], which plays from index 0.
                val selectedSongs = items.value.filter { it.id in uiState.value.selectedSongIds }
                if (selectedSongs.isNotEmpty()) {
                    playerViewModel.playSongs(0, selectedSongs)
                    libraryViewModel.clearSelection()
                }
            }
            3 -> {
                val onApply = first as (Int) -> Unit
                val sleepTimerMinutes = second as WritableState<Boolean>
                val sleepTimerCustomMinutes = third as WritableState<String>
                val pendingPresetMinutes = fourth as IntSink
                // When the flag is true, the custom text is parsed and clamped to 1..999 ("0"
                // becomes 1, "5000" becomes 999). Non-numeric text, or a false flag, falls back to
                // the pending preset value.
                onApply(sleepTimerMinutes.value.let { if (it) sleepTimerCustomMinutes.value.toIntOrNull()?.coerceIn(1, 999) ?: pendingPresetMinutes.current() else pendingPresetMinutes.current() })
            }
            4 -> {
                val toVolume = third as IntCallback
                val showDialog = second as WritableState<Boolean>
                val _tempVolume = fourth as IntSink
                val audioManager = first as AudioManager
                // The callback's value is rounded once, so the stored temp value and the stream
                // volume get the same integer. Flag 0 sets the volume without showing system UI.
                showDialog.value = false
                val volume = toVolume.current().roundToInt()
                _tempVolume.update(volume)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
            5 -> {
                val accountManager = first as OnlineAccountManager
                val context = second as Context
                val onDismiss = third as () -> Unit
                val restoreInput = fourth as WritableState<String>
                // Each element needs "platform" (the name of an OnlinePlatform constant) and
                // "cookies"; "userName" is optional. Any parse or lookup failure jumps to the
                // error toast and keeps the dialog open. Accounts logged in before the bad element
                // stay logged in.
                try {
                    val spacing = SettingsScreens.sectionSpacing
                    val accounts = JSONArray(restoreInput.value)
                    for (i in 0 until accounts.length()) {
                        val obj = accounts.getJSONObject(i)
                        accountManager.login(
                            OnlinePlatform.valueOf(obj.getString("platform")),
                            obj.getString("cookies"),
                            obj.optString("userName")
                        )
                    }
                    Toast.makeText(context, "凭证恢复成功", Toast.LENGTH_SHORT).show()
                    onDismiss()
                } catch (e: Exception) {
                    Toast.makeText(context, "备份 JSON 格式错误", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val extractor = first as ColorGradeParams
                val cropRect = second as () -> Unit
                val rotDeg = third as RgbaF32Image
                extractor.update(cropRect, rotDeg, fourth as ReadingDirection)
            }
            else -> {
                val collector = first
                val mapped = second as TransitionState
                // The animation restarts only when the target or the source differs from the
                // current pair. Calls with the same pair leave the running animation untouched.
                if (collector != mapped.state || third != mapped.source) {
                    mapped.state = collector
                    mapped.source = third
                    mapped.playlist = TargetAnimation(fourth as MotionSpec, mapped.job, collector, third, null)
                    mapped.repository.running.value = true
                    mapped.scope = false
                    mapped.resumeLabel = true
                }
            }
        }
        return Unit
    }
}
