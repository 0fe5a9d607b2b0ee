package http

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** An OkHttp client made from a [ClientBuilder] (stands for OkHttpClient(builder)). */
class HttpClient(builder: ClientBuilder) {
    private val client: OkHttpClient = builder.builder.build()

    fun newCall(request: Request): Call = client.newCall(request)
}
