package http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The builder of an OkHttp client under the name the sources use (stands for OkHttpClient.Builder);
 * each member hands on to the real builder.
 */
class ClientBuilder {
    internal val builder = OkHttpClient.Builder()

    fun connectTimeout(timeout: Long, unit: TimeUnit) {
        builder.connectTimeout(timeout, unit)
    }

    fun readTimeout(timeout: Long, unit: TimeUnit) {
        builder.readTimeout(timeout, unit)
    }

    var followRedirects: Boolean = true
        set(value) {
            field = value
            builder.followRedirects(value)
        }
}
