package M1

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaSource
import N1.AnalyticsCollectorParts

// ExoPlayer's internals as DispatchRunnable's tasks 5, 7 and 12-14 and SharedEventHandler's kind 6
// reach them: ExoPlayerImpl's private fields and updatePlaybackInfo, its ComponentListener,
// PlaybackInfo, ExoPlayerImplInternal.PlaybackInfoUpdate, PlaylistTimeline's timelines and
// MediaSourceHolderSnapshot. Media3 keeps them private or package-private; nothing of the app
// reaches them.

/** ExoPlayerImpl: the fields these branches read and write, and updatePlaybackInfo (F). */
abstract class B_2 {
    abstract var R: Int
    abstract var S: Int
    abstract var T: Boolean
    abstract var U: Int
    abstract val s0: PlaybackInfo
    abstract var t0: Int
    abstract var u0: Long
    abstract val z: List<Any?>
    abstract val y: Timeline.Period
    abstract val C: AnalyticsCollectorParts
    abstract val w: ListenerSet<Player.Listener>
    abstract var q0: VideoSize
    abstract val X: MediaMetadata

    abstract fun F(
        playbackInfo: PlaybackInfo,
        timelineChangeReason: Int,
        playWhenReadyChangeReason: Int,
        positionDiscontinuity: Boolean,
        positionDiscontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        oldMaskingMediaItemIndex: Int,
        repeatCurrentMediaItem: Boolean,
    )
}

/** PlaybackInfo: timeline (a), period id (b), requested position (d), position (r). */
interface PlaybackInfo {
    val a: Timeline
    val b: MediaSource.MediaPeriodId
    val d: Long
    val r: Long
}

/** ExoPlayerImplInternal.PlaybackInfoUpdate. */
interface F_2 {
    val b: PlaybackInfo
    val c: Int
    val d: Boolean
    val e: Int
    val f: Boolean
    val g: Int
}

/** ExoPlayerImpl.MediaSourceHolderSnapshot: its timeline. */
interface A_2 {
    var c: Timeline
}

/** PlaylistTimeline: its child timelines. */
abstract class c0_2 : Timeline() {
    abstract val s: Array<Timeline>
}

/** ExoPlayerImpl.ComponentListener: the player it belongs to. */
interface y_2 : AudioRendererEventListener {
    val a: B_2
}

/** ComponentListener's onVideoSizeChanged event for the player's listeners. */
class x_2(private val videoSize: VideoSize) : ListenerSet.Event<Player.Listener> {
    override fun invoke(listener: Player.Listener) = listener.onVideoSizeChanged(videoSize)
}
