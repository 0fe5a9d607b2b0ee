/*
 * Holds an HTTP status code, response body text and success flag.
 */
package app.onlinesource

data class HttpResponse(
    val statusCode: Int,
    val body: String,
    val isSuccess: Boolean
)
