/*
 * Exposes five methods to JavaScript in a WebView through @JavascriptInterface, each forwarding
 * its arguments to a callback given at construction. The WebView calls them on its own background
 * thread, so the callbacks run off the main thread.
 */
package com.dortenor.app.data.source.js

import android.webkit.JavascriptInterface

class JsNativeBridge(
    private val onInitResult: (Boolean, String) -> Unit,
    private val onRequestResult: (String, Boolean, String) -> Unit,
    private val onHttpFetch: (String, String) -> Unit,
    private val onLog: (String, String) -> Unit,
) {
    @JavascriptInterface
    fun httpFetch(requestId: String, optionsJson: String) {
        onHttpFetch(requestId, optionsJson)
    }

    @JavascriptInterface
    fun log(level: String, message: String) {
        onLog(level, message)
    }

    @JavascriptInterface
    fun postEvent(eventType: String, payloadJson: String) {
        onLog("info", "postEvent: $eventType -> $payloadJson")
    }

    @JavascriptInterface
    fun postInitResult(success: Boolean, payloadJson: String) {
        onInitResult(success, payloadJson)
    }

    @JavascriptInterface
    fun postRequestResult(requestId: String, success: Boolean, payload: String) {
        onRequestResult(requestId, success, payload)
    }
}
