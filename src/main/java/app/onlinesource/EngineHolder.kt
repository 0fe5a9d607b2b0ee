package app.onlinesource

import com.dortenor.app.data.source.js.JsSourceEngine

/**
 * Holds the way to reach the running JS source engine; JsSourceEngine sets it when it is built.
 */
object EngineHolder {
    @JvmStatic
    var factory: (() -> JsSourceEngine)? = null
}
