package H4

import okhttp3.Headers

// OkHttp's Headers, MediaType under their obfuscated names (files using them import H4.*).
typealias p_2 = Headers
typealias t_2 = okhttp3.MediaType

/** name(i) */
fun Headers.e(index: Int): String = name(index)

/** value(i) */
fun Headers.j(index: Int): String = value(index)

/** charset(default) */
fun okhttp3.MediaType.a(defaultValue: java.nio.charset.Charset?): java.nio.charset.Charset? = charset(defaultValue)
