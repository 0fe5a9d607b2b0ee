package app.music

import http.HttpClient
import http.HttpClientBuilder

/**
 * Each invoke builds a new client. createContainer wraps it in lazy so it runs at most once per
 * container.
 */
object HttpClientFactory : () -> Any {
    override fun invoke(): Any = HttpClient(HttpClientBuilder())
}
