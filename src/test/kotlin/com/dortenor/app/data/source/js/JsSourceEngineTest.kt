package com.dortenor.app.data.source.js

import android.os.Looper
import app.onlinesource.FetchScriptAction
import app.onlinesource.ScriptSourceParser
import app.onlinesource.SourceResolver
import app.onlinesource.StreamResolveStep
import app.onlinesource.SuccessResult
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import lyrics.SourceChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class JsSourceEngineTest {
    private val scriptUrl = "https://music-source.example/custom-source.js"

    @Before
    fun startServers() {
        LocalServers.start()
        // Only the JS engine step of the stream resolver is asked here.
        SourceResolver.secondaryClient = null
    }

    /** Runs [block] off the main thread while the test thread drives the main looper; [advance]
     *  tells when to move the looper clock past the engine's timeouts. */
    private fun <T> onMain(advance: () -> Boolean = { false }, block: suspend () -> T): T {
        val result = AtomicReference<Result<T>?>()
        // runCatching captures a failure of the block, so getOrThrow below rethrows it on the test
        // thread.
        thread { result.set(runCatching { runBlocking { block() } }) }
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 30_000
        // Loops until the thread posts a result or 30 seconds of real time pass. The 5 ms sleep
        // keeps the loop from spinning.
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            looper.idle()
            // When advance holds, the looper clock also jumps one second per pass, so timed waits
            // in the engine expire without real delay.
            if (advance()) looper.idleFor(Duration.ofSeconds(1))
            Thread.sleep(5)
        }
        return result.get()!!.getOrThrow()
    }

    @Test
    fun importedScriptResolvesSongUrl() {
        val engine = JsSourceEngine(RuntimeEnvironment.getApplication())
        val imported = FetchScriptAction(scriptUrl) as SuccessResult
        assertEquals("Dortenor 示例音源", imported.source.name)
        assertEquals(listOf("kw", "wy", "kg"), imported.source.channels.map { (it as SourceChannel).id })

        val script = ScriptSourceParser.fetchTextWithProxy(scriptUrl)
        // loadScript yields a Result, and getOrThrow fails the test if loading failed.
        val loaded = onMain { engine.loadScript(script, imported.source) }.getOrThrow()
        assertEquals(listOf("kw", "wy", "kg"), loaded.channels.map { (it as SourceChannel).id })
        assertEquals("已就绪 · Dortenor 示例音源 (3 渠道)", engine.engineStatus.value)
        assertTrue(engine.isReady.value)

        // The player's stream step finds the engine the app built and asks the script.
        assertEquals("http://other.web.kuwo.cn/audio/tone-a.ogg", onMain { StreamResolveStep("online://kw/7700101", "月光小夜曲", "林青", 0L).resolve() })
        // A channel the script does not serve is rejected by the script and yields no URL.
        val info = mapOf<String, Any>("id" to "7700101", "name" to "月光小夜曲", "singer" to "林青")
        assertNull(onMain { engine.queryMusicUrl("mg", info) })
    }

    @Test
    fun pastedScriptWithoutInitedFallsBackToItsParsedSource() {
        val engine = JsSourceEngine(RuntimeEnvironment.getApplication())
        val script = """
            // @name 无初始化音源
            lx.on(lx.EVENT_NAMES.request, function () { return 'http://unused/'; });
            var sources = { tx: { name: 'QQ', qualitys: ['128k'] } };
        """.trimIndent()
        val parsed = (FetchScriptAction(script) as SuccessResult).source
        assertEquals("", parsed.url)

        // While the status still shows the loading text, each pass moves the clock forward. The
        // engine's wait for an init that this script never sends then runs out, and the engine
        // falls back.
        val loaded = onMain({ engine.engineStatus.value == "正在加载脚本..." }) { engine.loadScript(script, parsed) }.getOrThrow()
        // The fallback hands back the parsed source unchanged except that it is marked active.
        assertEquals(parsed.copy(isActive = true), loaded)
        assertEquals("就绪 (回退模式)", engine.engineStatus.value)
        assertTrue(engine.isReady.value)
    }
}
