/*
 * Runs the playback service: onCreate builds an ExoPlayer that reads through AppDataSourceFactory,
 * wraps it in SkipCommandsPlayer and publishes it through one MediaSession that is returned to
 * every controller. The same player is attached to the audio focus controller, to a becoming-noisy
 * receiver whose callback pauses it, and to an event logger. A main-thread coroutine scope runs
 * the playback settings collector. onDestroy undoes these steps in order: receiver, focus,
 * session, player, then the scope. The companion's snapshot logger reads player and session state
 * without needing onCreate to have finished.
 */
package com.dortenor.app.service

import android.util.Log
import androidx.core.content.ContextCompat
import java.lang.reflect.Proxy
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.audio.AudioFocusController
import app.audio.BecomingNoisyReceiver
import app.audio.CustomNotificationProvider
import app.audio.MediaSessionCallback
import app.audio.PlaybackSettingsCollector
import app.audio.PlayerEventLogger
import app.audio.SharedEventHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.lyrics4.MediaRepository
import app.metadata.Logger2
import app.lyrics4.MusicRepository
import app.lyrics4.PlaybackSettingsRepository
import app.playback.PlaybackCoordinator
import source.AppDataSourceFactory
import app.theme.ThemeSettingsStore

@AndroidEntryPoint
class MusicService : MediaSessionService() {

    /**
     * Assigned in onCreate; onDestroy and logPlaySyncSnapshot check isInitialized first, so they
     * do not throw if onCreate stopped before this assignment.
     */
    lateinit var player: ExoPlayer
    /**
     * Wraps SkipCommandsPlayer rather than this.player, so session.player is the wrapper and not
     * the same object as the field above.
     */
    lateinit var session: MediaSession

    @Inject
    lateinit var audioFocusManager: AudioFocusController

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main.immediate runs
     * launched code at once when already on the main thread. onDestroy cancels the scope, which
     * ends the settings collection.
     */
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var musicRepository: MusicRepository

    @Inject
    lateinit var coordinator: PlaybackCoordinator

    @Inject
    lateinit var playbackSettingsRepository: PlaybackSettingsRepository

    fun logEvent(message: String) {
        Logger2.log("MusicService", message)
    }

    /**
     * 监听 ACTION_AUDIO_BECOMING_NOISY (耳机拔出/断开)，回调中暂停播放
     */
    val noisyReceiver = BecomingNoisyReceiver { player.pause() }

    override fun onCreate() {
        super.onCreate()
        // Hilt's injection: the Application's graph fills the @Inject fields (unless they were set already).
        if (!this::coordinator.isInitialized) (application as com.dortenor.app.DortenorApp).inject(this)

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        // Cross-protocol redirects allow an http URL to redirect to https and back; both timeouts
        // are 15 seconds. This factory only reaches the player through SharedEventHandler and
        // AppDataSourceFactory.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(15000)
            .setReadTimeoutMs(15000)
            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
        val sharedEventHandler = SharedEventHandler(0, httpDataSourceFactory)

        // The false passed to setAudioAttributes turns off ExoPlayer's own focus handling, which
        // the audioFocusManager block below takes over.
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(AppDataSourceFactory(this, sharedEventHandler), DefaultExtractorsFactory())
            )
            .setAudioAttributes(audioAttributes, false)
            .build().apply {
                // The player ends after its items; PlaybackCoordinator picks the next song on the
                // end of a track (a repeating player would never report the end).
                repeatMode = Player.REPEAT_MODE_OFF
                // The logger receives the service itself, not the player.
                addListener(PlayerEventLogger(this@MusicService))
            }

        // onGetSession hands this one session to every controller. Its player offers next and
        // previous (the coordinator holds the list, the player only the songs playing), which
        // MediaSessionCallback hands to the coordinator.
        session = MediaSession.Builder(this, SkipCommandsPlayer(player))
            .setCallback(MediaSessionCallback(this))
            .build()

        // 注册耳机拔出广播接收器
        ContextCompat.registerReceiver(
            this,
            noisyReceiver,
            BecomingNoisyReceiver.BECOMING_NOISY_FILTER,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // 将播放器交给音频焦点管理器：先解除旧播放器并放弃焦点，再挂接新播放器
        val previousPlayer = audioFocusManager.player
        val focusListener = audioFocusManager.listener
        // Non-null only when the controller still holds another player. Because the same listener
        // object moves between players, it must be removed from the old player first, or both
        // players would drive focus.
        if (previousPlayer != null) {
            previousPlayer.removeListener(focusListener)
            audioFocusManager.focusRequest?.let { audioFocusManager.audioManager.abandonAudioFocusRequest(it) }
            audioFocusManager.focusRequest = null
            audioFocusManager.player = null
            // Reset together with the abandoned request so the controller's focus flag matches
            // what was actually given up.
            audioFocusManager.hasFocus = false
        }
        audioFocusManager.player = player
        player.addListener(focusListener)

        // Runs for the lifetime of serviceScope, on the main thread.
        serviceScope.launch {
            PlaybackSettingsCollector(this@MusicService).collect()
        }


        val themeStore = ThemeSettingsStore(this)

        // Wraps the default Media3 provider, and the theme store is given as its playerState.
        val customProvider = CustomNotificationProvider(
            defaultProvider = DefaultMediaNotificationProvider.Builder(this).build(),
            playerState = themeStore
        )

        setMediaNotificationProvider(customProvider)
    }

    /**
     * Every controller gets the same session, whatever its info. No controller is rejected,
     * because a null return is never produced.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return session
    }

    override fun onDestroy() {
        // runCatching, because unregisterReceiver throws IllegalArgumentException for a receiver
        // that was never registered, for example after an early failure in onCreate.
        runCatching { unregisterReceiver(noisyReceiver) }
        // Same detach-and-abandon sequence as in onCreate. It is guarded because injection may not
        // have happened.
        if (::audioFocusManager.isInitialized) {
            // 解除播放器监听并放弃音频焦点
            audioFocusManager.player?.removeListener(audioFocusManager.listener)
            audioFocusManager.focusRequest?.let { audioFocusManager.audioManager.abandonAudioFocusRequest(it) }
            audioFocusManager.focusRequest = null
            audioFocusManager.player = null
            audioFocusManager.hasFocus = false
        }
        // The session is released before the player it wraps, so no controller is left driving a
        // released player.
        if (::session.isInitialized) session.release()
        if (::player.isInitialized) player.release()

        // The scope is cancelled after the releases, and super.onDestroy runs last.
        serviceScope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Reads every value through nullable locals, so missing state prints as null instead of
         * throwing. The N/A lines fill fields the service has no value for. Because
         * SkipCommandsPlayer forwards currentMediaItem, both item blocks normally show the same
         * item.
         */
        @JvmStatic
        fun logPlaySyncSnapshot(service: MusicService, reason: String) {
            val player = if (service::player.isInitialized) service.player else null
            val playerItem = player?.currentMediaItem
            val playerMetadata = playerItem?.mediaMetadata
            val session = if (service::session.isInitialized) service.session else null
            val sessionItem = session?.player?.currentMediaItem
            val sessionMetadata = sessionItem?.mediaMetadata
            val message = buildString {
                appendLine("[PLAY_SYNC_SNAPSHOT] [SERVICE]")
                appendLine("reason=$reason")
                appendLine("uiCurrentSong=N/A (Service)")
                appendLine("currentTargetSongId=N/A (Service)")
                appendLine("generation=N/A (Service)")
                appendLine()
                appendLine("player.currentMediaItem=$playerItem")
                appendLine("player.currentMediaItem.mediaId=${playerItem?.mediaId}")
                appendLine("player.currentMediaItem.mediaMetadata.title=${playerMetadata?.title}")
                appendLine("player.currentMediaItem.mediaMetadata.artist=${playerMetadata?.artist}")
                appendLine("player.currentMediaItemIndex=${player?.currentMediaItemIndex}")
                appendLine()
                appendLine("player.playbackState=${player?.playbackState}")
                appendLine("player.isPlaying=${player?.isPlaying}")
                appendLine("player.playWhenReady=${player?.playWhenReady}")
                appendLine()
                appendLine("mediaSession.player.currentMediaItem=$sessionItem")
                appendLine("mediaSession.player.currentMediaItem.mediaId=${sessionItem?.mediaId}")
                appendLine("mediaSession.player.currentMediaItem.mediaMetadata.title=${sessionMetadata?.title}")
                appendLine("mediaSession.player.currentMediaItem.mediaMetadata.artist=${sessionMetadata?.artist}")
            }
            // The same text goes to logcat and to Logger2.
            Log.d("MusicService", message)
            Logger2.log("MusicService", message)
        }
    }
}

/** [player] with next and previous always among its commands, also as its listeners are told them. */
private class SkipCommandsPlayer(player: Player) : ForwardingPlayer(player) {
    /**
     * Maps each caller's listener to the proxy registered on the wrapped player, so removeListener
     * can find that proxy. getOrPut means adding one listener twice reuses one proxy.
     */
    private val listeners = HashMap<Player.Listener, Player.Listener>()

    /**
     * Example: if the wrapped player offers no seek-to-next at the end of its last item, callers
     * still see all four next and previous commands.
     */
    override fun getAvailableCommands(): Player.Commands = withSkips(super.getAvailableCommands())
    /**
     * Routed through availableCommands so that single checks agree with the widened set;
     * ForwardingPlayer would otherwise ask the wrapped player.
     */
    override fun isCommandAvailable(command: Int) = availableCommands.contains(command)

    // A proxy hands every call on (Kotlin's `by` would skip the interface's Java default methods).
    override fun addListener(listener: Player.Listener) = super.addListener(listeners.getOrPut(listener) {
        // equals compares by identity, so the wrapped player can find and remove this proxy.
        // onAvailableCommandsChanged receives the widened set. Every other call, including
        // onEvents, hashCode and toString, goes to the listener unchanged; args is null for calls
        // without parameters, hence orEmpty.
        Proxy.newProxyInstance(Player.Listener::class.java.classLoader, arrayOf(Player.Listener::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "onAvailableCommandsChanged" -> method.invoke(listener, withSkips(args!![0] as Player.Commands))
                else -> method.invoke(listener, *args.orEmpty())
            }
        } as Player.Listener
    })

    /**
     * A listener that was never added is ignored, since no proxy is found for it.
     */
    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)?.let { super.removeListener(it) }
    }

    /**
     * Adds both the item-level and the general seek commands; addAll keeps any commands already
     * present.
     */
    private fun withSkips(commands: Player.Commands): Player.Commands = commands.buildUpon().addAll(
        Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS,
        Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_NEXT
    ).build()
}
