/*
 * Returns a new HttpClient, built from a fresh ClientBuilder, on every invocation.
 */
package app.music

import http.HttpClient
import http.ClientBuilder

object HttpClientFactory : () -> Any {
    override fun invoke(): Any = HttpClient(ClientBuilder())
}
