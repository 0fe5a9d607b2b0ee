package app.player

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.dortenor.app.Screen
import lyrics.LyricLine
import lyrics.LyricTrack
import lyrics.Lyrics
import lyrics.Song
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Hosts player composables in an activity and reads every window's Compose tree (the bottom
 * sheets open their own windows), reusing the launcher's Screen for labels and idling.
 */
class PlayerTestScreen(content: @Composable () -> Unit) {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()
    private val screen = Screen(activity)

    init {
        activity.setContent { MaterialTheme { content() } }
        idle()
    }

    /**
     * Lets [ms] pass in frames, laying out every Compose root after each: Robolectric draws
     * nothing, and Compose lays out a changed inner node only from its draw pass.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle(ms: Long = 800) {
        var left = ms
        do {
            val step = minOf(left, 50L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            roots().forEach { it.measureAndLayoutForTest() }
            left -= step
        } while (left > 0)
    }

    /** The Compose roots of this activity's windows, its own first (Screen's). */
    fun roots(): List<ViewRootForTest> = screen.roots()

    /** Ends the activity, so its windows leave the window manager. */
    fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nodes(): List<SemanticsNode> = screen.nodes()

    fun labels(): List<String> = nodes().flatMap { screen.labels(it) }

    fun labels(n: SemanticsNode): List<String> = screen.labels(n)

    fun has(label: String) = labels().any { label in it }

    fun node(label: String): SemanticsNode =
        nodes().firstOrNull { n -> screen.labels(n).any { label in it } } ?: error("nothing shows \"$label\" in ${labels()}")

    fun click(n: SemanticsNode) {
        var cur: SemanticsNode? = n
        while (cur != null && cur.config.getOrNull(SemanticsActions.OnClick) == null) cur = cur.parent
        checkNotNull(cur) { "no click on $n" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun tap(label: String) = click(node(label))

    companion object {
        private fun resource(name: String) = File(PlayerTestScreen::class.java.getResource("/player/$name")!!.toURI())

        /** A song made here: a 1 s sine wav (sox) and an 8x8 green PNG cover. */
        fun song(): Song {
            val audio = resource("song.wav")
            return Song(
                1L, "晴天测试", "测试歌手", "测试专辑", 180_000L, Uri.fromFile(audio), Uri.fromFile(resource("cover.png")), audio.path,
            )
        }

        /** 40 timed lines, one every 5 s: "第0行", "第1行", ... */
        fun lyrics() = Lyrics(mainTrack = LyricTrack((0 until 40).map { LyricLine(it * 5_000L, "第${it}行") }))

        fun state(song: Song? = song(), queue: List<Song> = listOfNotNull(song)) = PlayerUiState(
            song, queue, true, 30_000L, 180_000L, 1f, PlayMode.LOOP, true, VisualizerStyle.BARS, false,
            LyricsState.Idle, 0L, emptyList(), false, 0L, null, false, emptyMap(),
        )
    }
}
