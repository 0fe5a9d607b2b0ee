package webview

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Stands for the Android System WebView, which Robolectric does not have (its own WebView shadow
 * runs no JavaScript and loads no page). Scripts run in Rhino with `window`/`globalThis`, a
 * `document` whose `cookie` reads and writes CookieManager, `location` and `console`; objects given
 * to addJavascriptInterface, until removed, are globals of that name on the pages loaded after, as
 * in WebView.
 * loadData starts an empty page. loadUrl fetches the page over HTTP(S) (from the local stand-in
 * server), sending and keeping its cookies in CookieManager, runs its inline <script> blocks, then
 * reports the page to the WebViewClient as a loaded page.
 */
@Implements(WebView::class)
class RhinoWebViewShadow : ShadowWebView() {

    private val interfaces = LinkedHashMap<String, Any>()
    private var pageInterfaces: Map<String, Any> = emptyMap()
    private var scope: ScriptableObject? = null
    private var pageUrl: String = "about:blank"

    /** What page scripts reach as `_webViewHost`: cookies and location of the page, and logging. */
    inner class PageHost {
        fun getCookie(): String = CookieManager.getInstance().getCookie(pageUrl).orEmpty()
        fun setCookie(value: String) = CookieManager.getInstance().setCookie(pageUrl, value)
        fun getHref(): String = pageUrl
        fun log(message: String) {
            Log.i("WebViewConsole", message)
        }
    }

    @Implementation
    override fun addJavascriptInterface(obj: Any?, name: String?) {
        super.addJavascriptInterface(obj, name)
        if (obj == null || name == null) return
        interfaces[name] = obj
    }

    @Implementation
    override fun removeJavascriptInterface(name: String?) {
        super.removeJavascriptInterface(name)
        interfaces.remove(name)
    }

    @Implementation
    override fun evaluateJavascript(script: String?, resultCallback: ValueCallback<String>?) {
        super.evaluateJavascript(script, resultCallback)
        val result = run(script.orEmpty(), "evaluateJavascript")
        if (resultCallback != null) {
            Handler(Looper.getMainLooper()).post { resultCallback.onReceiveValue(result) }
        }
    }

    @Implementation
    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) {
        if (url == null) return
        var finalUrl = url
        try {
            val (landedUrl, html) = fetchPage(url, additionalHttpHeaders.orEmpty())
            finalUrl = landedUrl
            startPage(landedUrl)
            SCRIPT_TAG.findAll(html).forEach { match ->
                if (!match.groupValues[1].contains("src=")) run(match.groupValues[2], landedUrl)
            }
            performSuccessfulPageLoadClientCallbacks()
        } catch (e: Exception) {
            Log.w("RhinoWebViewShadow", "loading $url failed: $e")
        }
        super.loadUrl(finalUrl, additionalHttpHeaders)
    }

    @Implementation
    override fun loadData(data: String?, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        startPage("about:blank")
    }

    /** A new page: a fresh global scope that sees the objects injected so far. */
    private fun startPage(url: String) {
        pageUrl = url
        scope = null
        pageInterfaces = LinkedHashMap(interfaces)
    }

    /** GETs the page, following up to five redirects by hand so that each hop's cookies are kept. */
    private fun fetchPage(url: String, headers: Map<String, String>): Pair<String, String> {
        val cookies = CookieManager.getInstance()
        var current = url
        repeat(6) {
            val conn = URL(current).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = false
            headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            cookies.getCookie(current)?.let { conn.setRequestProperty("Cookie", it) }
            val code = conn.responseCode
            conn.headerFields.entries
                .filter { it.key.equals("Set-Cookie", ignoreCase = true) }
                .flatMap { it.value }
                .forEach { cookies.setCookie(current, it) }
            val location = conn.getHeaderField("Location")
            if (code in 300..399 && location != null) {
                current = URL(URL(current), location).toString()
                conn.disconnect()
                return@repeat
            }
            val stream = if (code < 400) conn.inputStream else conn.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            conn.disconnect()
            return current to body
        }
        throw IllegalStateException("too many redirects: $url")
    }

    /** Runs one script in the page's global scope; returns its value as JSON, as WebView does. */
    private fun run(script: String, sourceName: String): String = inContext { cx ->
        val s = pageScope(cx)
        try {
            val value = cx.evaluateString(s, script, sourceName, 1, null)
            cx.processMicrotasks()
            if (value == null || value is Undefined) "null"
            else (NativeJSON.stringify(cx, s, value, null, null) as? String) ?: "null"
        } catch (e: RhinoException) {
            Log.w("WebViewConsole", "Uncaught ${e.details()} at $sourceName:${e.lineNumber()}")
            "null"
        }
    }

    private fun pageScope(cx: Context): ScriptableObject {
        scope?.let { return it }
        val s = cx.initStandardObjects()
        s.put("window", s, s)
        s.put("globalThis", s, s)
        s.put("self", s, s)
        s.put("_webViewHost", s, Context.javaToJS(PageHost(), s))
        pageInterfaces.forEach { (name, obj) -> s.put(name, s, Context.javaToJS(obj, s)) }
        cx.evaluateString(s, PAGE_GLOBALS_JS, "page-globals", 1, null)
        scope = s
        return s
    }

    private fun <T> inContext(block: (Context) -> T): T {
        val cx = Context.enter()
        try {
            cx.languageVersion = Context.VERSION_ES6
            cx.optimizationLevel = -1
            return block(cx)
        } finally {
            Context.exit()
        }
    }

    companion object {
        private val SCRIPT_TAG = Regex("<script([^>]*)>(.*?)</script>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))

        private const val PAGE_GLOBALS_JS = """
            var document = {};
            Object.defineProperty(document, 'cookie', {
              get: function () { return String(_webViewHost.getCookie()); },
              set: function (value) { _webViewHost.setCookie(String(value)); }
            });
            var location = { href: String(_webViewHost.getHref()) };
            location.protocol = location.href.split('//')[0];
            location.host = (location.href.split('//')[1] || '').split('/')[0];
            location.hostname = location.host.split(':')[0];
            if (typeof console === 'undefined') {
              var console = {};
              console.log = console.info = console.warn = console.error = console.debug = function () {
                _webViewHost.log(Array.prototype.join.call(arguments, ' '));
              };
            }
        """
    }
}
