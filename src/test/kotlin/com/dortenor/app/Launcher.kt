package com.dortenor.app

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import audio.RealTimeAudioTrack
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.awaitCancellation
import java.io.File
import kotlin.system.exitProcess

/**
 * README's start command: runs MainActivity under Robolectric, prints what the screen shows and
 * then takes the steps given as arguments (README lists them), printing the screen after each. Run with
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.dortenor.app.Launcher -Dexec.args='tap "设置"'
 */
object Launcher {
    const val ARGS = "dortenor.launcher.args"

    @JvmStatic
    fun main(args: Array<String>) {
        // The same settings surefire's argLine gives the tests.
        val repo = System.getProperty("maven.repo.local") ?: (System.getProperty("user.home") + "/.m2/repository")
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("robolectric.offline", "true")
        if (System.getProperty("robolectric.dependency.dir") == null) {
            System.setProperty("robolectric.dependency.dir", File(repo, "org/robolectric/android-all/15-robolectric-14663667-2").path)
        }
        // The online platforms' stand-in servers (stubs/standin), as surefire's argLine sets them up.
        System.setProperty("jdk.net.hosts.file", File("target/standin-hosts").absolutePath)
        System.setProperty("javax.net.ssl.trustStore", File("stubs/data/truststore.p12").absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty(ARGS, args.joinToString("\u0001"))
        val result = JUnitCore().run(Request.method(LauncherSession::class.java, "run"))
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The session the launcher runs inside Robolectric's sandbox (not a test case: surefire skips the
 * name), with audio that plays in real time as on a device (stubs/audio).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class LauncherSession {
    @Test
    fun run() {
        val raw = System.getProperty(Launcher.ARGS).orEmpty()
        val args = if (raw.isEmpty()) emptyList() else raw.split("\u0001")
        // The app as the tests start it (inside the sandbox): stand-in servers, songs in MediaStore, MusicService bound.
        val grant = args.firstOrNull() != "nogrant"
        // Hour-long songs, so none ends between the steps of a run.
        val app = StartedApp(listOf("晴天" to "周杰伦", "稻香" to "周杰伦", "后来" to "刘若英"), grant, seconds = 3600)
        // As on a device, the songs' files are other apps': deleting one asks the system (answered by allow / deny).
        app.media.ownedByOthers += listOf(1L, 2L, 3L)
        println(app.screen.dump())
        var i = if (grant) 0 else 1
        // A label not on screen yet (the library loads after the start) is waited for.
        fun shown(label: String) = label.also { if (!it.startsWith("#")) app.screen.waitFor(it) }
        var toasts = 0
        while (i < args.size) {
            val step = args[i++]
            // The screen on top: MainActivity's, or that of an activity of the app's own it started.
            val screen = app.screen
            when (step) {
                "tap" -> screen.tap(shown(args[i++]))
                "type" -> { screen.type(shown(args[i]), args[i + 1]); i += 2 }
                "back" -> screen.back()
                "slide" -> screen.slide(args[i++].toFloat())
                "wait" -> screen.pass(args[i++].toLong())
                "hold" -> screen.hold(shown(args[i++]))
                "seek" -> screen.seek(args[i++].toFloat())
                "pick" -> args.drop(i).takeWhile { File(it).isFile }.let { i += it.size; app.pick(it.map(::File)) }
                "allow", "deny" -> app.answerPermission(step == "allow")
                "scroll" -> screen.scroll(shown(args[i++]))
                "notify" -> app.pressNotification(args[i++])
                else -> error("unknown step: $step (tap X | type FIELD TEXT | slide VALUE | back | wait MS | hold X | seek FRACTION | pick FILE... | allow | deny | scroll X | notify BUTTON)")
            }
            app.follow()
            println("--- after $step")
            // Toasts are no part of the Compose screen: each new one is printed before it.
            if (ShadowToast.shownToastCount() > toasts) println("toast: \"${ShadowToast.getTextOfLatestToast()}\"")
            toasts = ShadowToast.shownToastCount()
            println(app.screen.dump())
        }
        app.close()
    }
}

/** Reads and drives the Compose screen of a running activity; tests reuse it. */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
class Screen(val activity: Activity) {
    companion object {
        /**
         * Compose keeps the main thread's frame clock (AndroidUiDispatcher.CurrentThread) over the
         * thread's Choreographer, and both outlive a test in the same sandbox with frames left
         * scheduled on a looper Robolectric has since reset: each test starts both afresh, with
         * the external storage a device has.
         */
        fun freshHost() {
            // Popups poll their place on screen in an endless frame loop: the window's recomposer gets
            // a policy that leaves such endless animations waiting, as Compose's test rule does.
            WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoEndlessAnimations) }
            ShadowEnvironment.addExternalDir("sdcard")
            (android.view.Choreographer::class.java.getDeclaredField("sThreadInstance").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
            val main = AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as AndroidUiDispatcher
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
            }
            (AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        }

        fun start(): Screen {
            freshHost()
            val cls = Class.forName("com.dortenor.app.MainActivity") as Class<out Activity>
            val screen = Screen(Robolectric.buildActivity(cls).setup().get())
            screen.idle()
            return screen
        }
    }

    fun idle(ms: Long = 500) {
        run(ms)
        // Lays out what the last frame changed, so subcomposed content (lazy lists, tab rows) is in the tree.
        roots().forEach { it.measureAndLayoutForTest() }
        run(0)
    }

    /**
     * Runs the main looper's tasks due in the next [ms] of its clock, one by one and for at most 10 s
     * of real time (Robolectric's idleFor never returned with a playing lyrics page on screen).
     */
    private fun run(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        val stop = System.currentTimeMillis() + 10_000
        while (looper.nextScheduledTaskTime.toMillis() in 1..end && System.currentTimeMillis() < stop) looper.runOneTask()
        if (SystemClock.uptimeMillis() < end) SystemClock.setCurrentTimeMillis(end)
    }

    /** Lets [ms] of real time pass (background work runs), idling the main looper as it goes. */
    fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
    }

    /** Waits (up to [timeoutMs] of real time) until something on screen shows [label]. */
    fun waitFor(label: String, timeoutMs: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMs
        while (allLabels().none { label in it }) {
            if (System.currentTimeMillis() > end) error("\"$label\" never showed:\n${dump()}")
            pass(70)
        }
    }

    private fun findRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Windows that earlier activities may still hold; this screen's are the activity's and the ones opened after it (dialogs, sheets, menus). */
    private val foreign: Set<View> = windowViews().filter { it !== activity.window.decorView }.toSet()

    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** The Compose roots of this activity's windows, its own first. */
    fun roots(): List<ViewRootForTest> = windowViews().filter { it !in foreign }.mapNotNull { findRoot(it) }

    /** The nodes under [n], or of every window of the screen. */
    fun nodes(n: SemanticsNode? = null): List<SemanticsNode> =
        if (n == null) roots().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) } else listOf(n) + n.children.flatMap { nodes(it) }

    fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun descriptions(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun labels(n: SemanticsNode) = texts(n) + descriptions(n)

    /** Every text and content description on screen. */
    fun allLabels(): List<String> = nodes().flatMap { labels(it) }

    private fun takes(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null || n.config.getOrNull(SemanticsActions.OnLongClick) != null

    /** The nodes that take a click or long press, in the dump's order: `#N` is the Nth. */
    fun numbered(): List<SemanticsNode> = nodes().filter { takes(it) }

    /** One line per node that shows or takes something, indented by depth; nodes taking a click or long press numbered. */
    fun dump(): String {
        val out = StringBuilder()
        var number = 0
        fun walk(n: SemanticsNode, depth: Int) {
            val parts = mutableListOf<String>()
            if (takes(n)) parts += "#${++number}"
            texts(n).forEach { parts += "\"$it\"" }
            descriptions(n).forEach { parts += "desc=\"$it\"" }
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) parts += "[click]"
            if (n.config.getOrNull(SemanticsActions.OnLongClick) != null) parts += "[hold]"
            if (n.config.getOrNull(SemanticsActions.SetText) != null) parts += "[text input]"
            n.config.getOrNull(SemanticsProperties.Selected)?.let { if (it) parts += "[selected]" }
            val next = if (parts.isEmpty()) depth else depth + 1
            if (parts.isNotEmpty()) out.append("  ".repeat(depth)).append(parts.joinToString(" ")).append('\n')
            n.children.forEach { walk(it, next) }
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode, 0) }
        return out.toString()
    }

    /** The node showing [label], or the one numbered #N in the dump. */
    private fun find(label: String): SemanticsNode {
        if (label.matches(Regex("#\\d+"))) return numbered().getOrNull(label.drop(1).toInt() - 1) ?: error("no node $label on screen")
        val all = nodes()
        return all.firstOrNull { label in labels(it) } ?: all.firstOrNull { n -> labels(n).any { label in it } }
            ?: error("nothing on screen shows \"$label\"")
    }

    private fun withAction(n: SemanticsNode, has: (SemanticsNode) -> Boolean): SemanticsNode? {
        var cur: SemanticsNode? = n
        while (cur != null && !has(cur)) cur = cur.parent
        return cur
    }

    /** Clicks the node showing label (or its nearest clickable ancestor). */
    fun tap(label: String) {
        val node = withAction(find(label)) { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("\"$label\" takes no click")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Scrolls the (vertical) list that holds the node showing label on by one screen of it. */
    fun scroll(label: String) {
        val node = withAction(find(label)) { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null } ?: error("\"$label\" is in no list")
        node.config[SemanticsActions.ScrollBy].action!!.invoke(0f, node.boundsInRoot.height)
        idle()
    }

    /** Long-presses the node showing label (or its nearest ancestor taking a long press). */
    fun hold(label: String) {
        val node = withAction(find(label)) { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            ?: error("\"$label\" takes no long press")
        node.config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

    /**
     * Drags along the player's progress bar to [fraction] of it, as a finger does, resting a second on
     * the way. The bars have no semantics: the full player's spans the row of the two times under it
     * and is 32 dp high; with no times on screen, the mini player's runs along the bottom of its card,
     * 12 dp in from each side, 14 dp high.
     */
    fun seek(fraction: Float) {
        val density = activity.resources.displayMetrics.density
        val times = nodes().filter { n -> texts(n).any { it.matches(Regex("\\d+:\\d\\d")) } }.takeLast(2)
        // The node the bar is measured from, and the bar's left end, width and middle height.
        val (anchor, bar) = if (times.size == 2) {
            times[0] to Rect(times[0].boundsInRoot.left, times[0].boundsInRoot.top - 32 * density, times[1].boundsInRoot.right, times[0].boundsInRoot.top)
        } else {
            val card = nodes().firstOrNull { n -> descriptions(n).any { it == "默认封面" || it == "专辑封面" } }
                ?.let { cover -> withAction(cover) { it.config.getOrNull(SemanticsActions.OnLongClick) != null }?.parent } ?: error("no progress bar on screen")
            card to Rect(card.boundsInRoot.left + 12 * density, card.boundsInRoot.bottom - 14 * density, card.boundsInRoot.right - 12 * density, card.boundsInRoot.bottom)
        }
        val left = bar.left
        val width = bar.width
        val y = bar.center.y
        val view = roots().first { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { it.id == anchor.id } }.view
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val down = SystemClock.uptimeMillis()
        // Down mid-bar, past the touch slop away from the target, a rest, then to the target and up.
        val mid = left + width / 2
        for ((i, step) in listOf(MotionEvent.ACTION_DOWN to mid, MotionEvent.ACTION_MOVE to mid + (if (fraction < 0.5f) 60 else -60),
                MotionEvent.ACTION_MOVE to left + width * fraction, MotionEvent.ACTION_UP to left + width * fraction).withIndex()) {
            val (action, x) = step
            if (i == 2) pass(1000)
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0)
            event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Types text into the input showing label (its text, placeholder or description) or the first one after it. */
    fun type(label: String, text: String) {
        val start = find(label)
        val node = withAction(start) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: nodes().dropWhile { it.id != start.id }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("\"$label\" takes no text")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Moves the first slider on screen to [value]. */
    fun slide(value: Float) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle()
    }

    /** The clickable nodes below the one showing [label], row by row, left to right. */
    fun clickablesBelow(label: String): List<SemanticsNode> {
        val bottom = find(label).boundsInRoot.bottom
        return nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top >= bottom }
            .sortedWith(compareBy({ it.boundsInRoot.center.y.toInt() }, { it.boundsInRoot.left }))
    }

    fun click(n: SemanticsNode) {
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }
}

/** Leaves every endless animation (a popup's position polling, a spinner) waiting. */
object NoEndlessAnimations : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
}
