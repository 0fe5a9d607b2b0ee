/*
 * Runs third-party source scripts inside a headless WebView and links them to native code through
 * a JavaScript bridge object. Construction registers the engine with EngineHolder and starts
 * WebView setup on the main thread. loadScript evaluates a polyfill and then the script, waits for
 * the bridge's init callback, and publishes the resulting CustomSource and readiness through
 * StateFlows. queryMusicUrl sends a request tagged with a random id into the page and parks a
 * CompletableDeferred in pendingRequestMap until the bridge's result callback completes it. HTTP
 * calls made by scripts arrive through the bridge, run on IO in executeNativeHttp, and are
 * answered by calling window._onHttpFetchResult back on the main thread.
 */
package com.dortenor.app.data.source.js

import android.content.Context
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import app.music.CommonUtils
import app.onlinesource.EngineHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import lyrics.CustomSource
import lyrics.SourceChannel
import org.json.JSONObject

class JsSourceEngine(@ApplicationContext private val context: Context) {

    companion object {
        private const val TAG = "JsSourceEngine"
    }

    /**
     * Main is used because the WebView is created and driven here. SupervisorJob keeps one failing
     * child, such as a single HTTP fetch, from cancelling the scope and with it later launches.
     */
    private val engineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Stays null if WebView creation throws, in which case loadScript returns a failure and
     * queryMusicUrl returns null.
     */
    private var webView: WebView? = null
    
    /**
     * Set to false while a script loads and after a load error; queryMusicUrl refuses to run while
     * it is false.
     */
    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    private val _engineStatus = MutableStateFlow("引擎待就绪")
    val engineStatus: StateFlow<String> = _engineStatus.asStateFlow()

    private val _activeSource = MutableStateFlow<CustomSource?>(null)
    val activeSource: StateFlow<CustomSource?> = _activeSource.asStateFlow()

    // 挂起请求任务回调字典，维持多并发的安全通信
    private val pendingRequestMap = ConcurrentHashMap<String, CompletableDeferred<String?>>()

    // 注入 Bridge 挂起注册器，捕捉脚本触发 inited 事件结果
    private var nativeBridge: JsNativeBridge? = null
    /**
     * Holds a value only during a loadScript call. An init callback arriving outside that window
     * hits null and is dropped by the safe call.
     */
    private var pendingInitDeferred: CompletableDeferred<Pair<Boolean, String>?>? = null

    init {
        EngineHolder.factory = { this }
        // 异步初始化底层 WebView 虚拟引擎
        engineScope.launch { initWebView() }
    }

    /**
     * 执行来自 JavaScript 环境触发的原生 HTTP 网络访问，并将结果回传给 WebView
     */
    internal suspend fun executeNativeHttp(requestId: String, optionsJson: String) {
        // These defaults are what the script receives if the request fails before a response:
        // status -1, empty body and "{}" headers, so the callback always gets all five arguments.
        var statusCode = -1
        var bodyStr = ""
        var respHeaders = "{}"
        var errStr: String? = null
        var connection: HttpURLConnection? = null

        try {
            val options = JSONObject(optionsJson)
            val urlStr = options.optString("url")
            val method = options.optString("method", "GET").uppercase()
            val headersJson = options.optJSONObject("headers")
            val payloadBody = options.optString("body")
            // Example: 500 becomes 2000 and 30000 becomes 15000, while a missing value gives 8000.
            // The same value bounds both connect and read, so one call can take up to about twice
            // this.
            val timeoutMs = options.optInt("timeout", 8000).coerceIn(2000, 15000) // 超时钳制在 2~15 秒之间

            // A missing url yields an empty string from optString, which the URL constructor
            // rejects; that exception ends up in errStr like any other failure.
            val url = URL(urlStr)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            connection.instanceFollowRedirects = true

            // 注入基础浏览器请求指纹头
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
            connection.setRequestProperty("Accept", "*/*")

            // 注入自定义 Headers
            if (headersJson != null) {
                val keys = headersJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Script headers are applied after the defaults, and setRequestProperty
                    // replaces an existing value, so a script can override User-Agent or Accept.
                    connection.setRequestProperty(key, headersJson.optString(key))
                }
            }

            // 写入 Body
            if (method in listOf("POST", "PUT", "PATCH") && payloadBody.isNotBlank()) {
                connection.doOutput = true
                OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(payloadBody)
                    writer.flush()
                }
            }

            statusCode = connection.responseCode
            // For non-2xx statuses the error stream is read so the script still sees the server's
            // body; if that stream is null the body stays empty.
            val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
            if (stream != null) {
                bodyStr = BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
            }

            // 收集响应 Header 集合
            val headerMap = mutableMapOf<String, String>()
            for ((k, v) in connection.headerFields) {
                // HttpURLConnection reports the status line under a null key, which is skipped
                // here; repeated headers are joined with ", ".
                if (k != null && v.isNotEmpty()) {
                    headerMap[k] = v.joinToString(", ")
                }
            }
            // The cast picks the JSONObject constructor that takes a Map.
            respHeaders = JSONObject(headerMap as Map<*, *>).toString()

        } catch (e: Exception) {
            // Only exceptions land here; a 404 or 500 is not an error and is passed on as a status
            // code. If reading fails after the response code arrives, the script gets both that
            // status and the error text.
            errStr = e.message ?: "网络请求失败"
        } finally {
            connection?.disconnect()
        }

        // 回调注入至 WebView
        withContext(Dispatchers.Main) {
            // Without a WebView the result is dropped, and the script's fetch for this id never
            // gets an answer.
            val wv = webView ?: return@withContext
            // Every string is JSON-quoted so it forms a valid JS literal whatever quotes or
            // newlines it contains; a missing error is passed as a bare null.
            val errorJsValue = if (errStr != null) JSONObject.quote(errStr) else "null"
            val headersJsString = JSONObject.quote(respHeaders)
            val bodyJsString = JSONObject.quote(bodyStr)
            
            val callbackScript = "window._onHttpFetchResult(${JSONObject.quote(requestId)}, $errorJsValue, $statusCode, $headersJsString, $bodyJsString);"
            wv.evaluateJavascript(callbackScript, null)
        }
    }

    /**
     * 初始化 Headless WebView 隐形 JS 虚拟机
     */
    private suspend fun initWebView(): Unit = withContext(Dispatchers.Main) {
        // Returns early once a WebView exists, so loadScript can call this every time. Both
        // callers run on Main with no suspension between this check and the assignment below, so
        // only one WebView is made.
        if (webView != null) return@withContext
        try {
            nativeBridge = JsNativeBridge(
                onInitResult = { success, payload ->
                    Log.d(TAG, "[Bridge] onInitResult success=$success, payload=$payload")
                    pendingInitDeferred?.complete(success to payload)
                },
                onRequestResult = { reqId, success, payload ->
                    Log.d(TAG, "[Bridge] onRequestResult reqId=$reqId, success=$success, payload=$payload")
                    val deferred = pendingRequestMap.remove(reqId)
                    if (deferred != null) {
                        // A success carrying a blank payload counts as a failure and resolves to
                        // null.
                        if (success && payload.isNotBlank()) {
                            deferred.complete(payload)
                        } else {
                            deferred.complete(null)
                        }
                    }
                },
                onHttpFetch = { reqId, optStr ->
                    engineScope.launch(Dispatchers.IO) {
                        executeNativeHttp(reqId, optStr)
                    }
                },
                onLog = { level, msg ->
                    when (level.lowercase()) {
                        "warn" -> Log.w(TAG, "[JS] $msg")
                        "error" -> Log.e(TAG, "[JS] $msg")
                        else -> Log.d(TAG, "[JS] $msg")
                    }
                }
            )

            val wv = WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // Scripts reach native code through this global name.
                addJavascriptInterface(nativeBridge!!, "_nativeBridge")
                // 注入的对象要到下一次页面加载后才对脚本可见，故载入一个空白页
                loadData("", "text/html", null)
            }
            webView = wv
            _engineStatus.value = "JS 虚拟机就绪"
            Log.i(TAG, "Headless WebView JavaScript 运行环境初始化成功")
        } catch (e: Exception) {
            Log.e(TAG, "初始化 WebView JS 引擎失败: ${e.message}", e)
            _engineStatus.value = "初始化失败: ${e.message}"
        }
    }

    /**
     * 动态加载外部第三方音源解析脚本内容
     */
    suspend fun loadScript(scriptContent: String, fallbackMeta: CustomSource? = null): Result<CustomSource> = withContext(Dispatchers.Main) {
        initWebView() // 确保环境齐备
        val wv = webView ?: return@withContext Result.failure(IllegalStateException("WebView 实例未就绪"))

        // Readiness is cleared first so queries are refused while the new script is loading.
        _isReady.value = false
        _engineStatus.value = "正在加载脚本..."

        val deferred = CompletableDeferred<Pair<Boolean, String>?>()
        // Registered before any script runs so an early init callback still finds a deferred to
        // complete.
        pendingInitDeferred = deferred

        try {
            // 1. 注入 Runtime Polyfill Shim 垫片
            wv.evaluateJavascript(JsRuntimeEnvironment.RUNTIME_POLYFILL_JS, null)
            
            // 2. 注入并运行 LX 规范的第三方脚本内容
            wv.evaluateJavascript(scriptContent, null)

            // 3. 等待脚本发送 inited 事件 (限时 8s)
            val result = withTimeoutOrNull(8000L) { deferred.await() }
            
            // A timeout and a reported init failure are treated alike: the engine becomes ready
            // with fallback metadata and returns success, so a failure Result comes only from an
            // exception.
            if (result == null || !result.first) {
                // 未触发初始化或失败，我们默认采用当前 FALLBACK 配置完成挂载
                Log.w(TAG, "脚本未在时限内发送 inited 事件，尝试以默认渠道激活")
                val defaultSource = fallbackMeta?.copy(isActive = true) ?: CommonUtils.createDefaultSources().copy(isActive = true)
                _activeSource.value = defaultSource
                _isReady.value = true
                _engineStatus.value = "就绪 (回退模式)"
                Result.success(defaultSource)
            } else {
                // 成功加载并解析脚本注册的音源
                val meta = parseInitedPayload(result.second, fallbackMeta)
                _activeSource.value = meta
                _isReady.value = true
                _engineStatus.value = "已就绪 · ${meta.name} (${meta.channels.size} 渠道)"
                Log.i(TAG, "音源脚本加载成功: ${meta.name}, 渠道数=${meta.channels.size}")
                Result.success(meta)
            }
        } catch (e: Exception) {
            Log.e(TAG, "运行音源脚本异常: ${e.message}", e)
            _isReady.value = false
            _engineStatus.value = "加载错误: ${e.message}"
            Result.failure(e)
        } finally {
            // Cleared on every outcome so a late init callback cannot complete a stale deferred.
            pendingInitDeferred = null
        }
    }

    /**
     * 通过已加载的 JS 脚本解析音乐流媒体直链
     */
    suspend fun queryMusicUrl(source: String, songInfo: Map<String, Any>, quality: String = "128k"): String? = withContext(Dispatchers.Main) {
        val wv = webView
        if (wv == null || !_isReady.value) {
            Log.w(TAG, "queryMusicUrl 忽略：JS 引擎尚未就绪 (isReady=${_isReady.value})")
            return@withContext null
        }

        // Produces "req_" followed by the first 12 hex characters of a random UUID with its dashes
        // removed; being plain hex, it is safe inside the single quotes below.
        val requestId = "req_" + UUID.randomUUID().toString().replace("-", "").take(12)
        val deferred = CompletableDeferred<String?>()
        pendingRequestMap[requestId] = deferred

        try {
            // 构造标准 LX 调用结构
            val songInfoJson = JSONObject(songInfo).toString()
            val songInfoEscaped = JSONObject.quote(songInfoJson)
            val qualityJsonValue = JSONObject.quote(quality)

            // songInfoJson is inserted as a raw object literal, while source and quality are
            // quoted strings; the script receives a JSON string whose type field is the quality
            // and whose musicInfo field is the song map.
            val script = """
                window._dispatchLxRequest(
                    '$requestId',
                    ${JSONObject.quote(source)},
                    'musicUrl',
                    JSON.stringify({
                        type: ${qualityJsonValue},
                        musicInfo: ${songInfoJson}
                    })
                );
            """.trimIndent()

            wv.evaluateJavascript(script, null)

            // 限时 7 秒接收音源服务器的响应结果，防止挂起
            val streamUrl = withTimeoutOrNull(7000L) {
                deferred.await()
            }

            if (!streamUrl.isNullOrBlank()) {
                Log.i(TAG, "[JS-Resolved] source=$source, id=${songInfo["id"]} -> $streamUrl")
                streamUrl
            } else {
                Log.w(TAG, "[JS-Resolved] 未获取到可用直链 (超时或返回空)")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "queryMusicUrl 异常: ${e.message}", e)
            null
        } finally {
            // Removed in finally so entries from timed-out or failed requests do not pile up in
            // the map.
            pendingRequestMap.remove(requestId)
        }
    }

    private fun parseInitedPayload(payload: String, fallbackMeta: CustomSource?): CustomSource {
        return try {
            val json = JSONObject(payload)
            val sourcesObj = json.optJSONObject("sources")
            val channels = mutableListOf<SourceChannel>()

            if (sourcesObj != null) {
                val keys = sourcesObj.keys()
                while (keys.hasNext()) {
                    val channelId = keys.next()
                    val ch = sourcesObj.optJSONObject(channelId)
                    // If a channel's value is not an object, the uppercased id becomes its name;
                    // if it is an object without a name, optString gives an empty name.
                    val name = ch?.optString("name") ?: channelId.uppercase()
                    val qualities = mutableListOf<String>()
                    // The key is read with the spelling "qualitys", which the script must use.
                    val qualArr = ch?.optJSONArray("qualitys")
                    if (qualArr != null) {
                        for (i in 0 until qualArr.length()) {
                            qualities.add(qualArr.getString(i))
                        }
                    }
                    
                    // 名称中不含括号时拼接渠道标识后缀
                    val formattedName = if (!name.contains("(")) {
                        "$name (${channelId.uppercase()})"
                    } else {
                        name
                    }

                    channels.add(
                        SourceChannel(
                            id = channelId,
                            name = formattedName,
                            qualitys = qualities.ifEmpty { listOf("128k", "320k") },
                            enabled = true,
                            status = "已注册 (JS)",
                            latency = true
                        )
                    )
                }
            }

            // When the payload lists no channels, the base metadata's own channels are kept, and
            // the result is always marked active.
            val baseMeta = fallbackMeta ?: CommonUtils.createDefaultSources()
            baseMeta.copy(
                isActive = true,
                channels = channels.ifEmpty { baseMeta.channels }
            )
        } catch (e: Exception) {
            // On a payload that fails to parse, the fallback is returned as it stands, without the
            // isActive flag being forced on.
            fallbackMeta ?: CommonUtils.createDefaultSources()
        }
    }
}
