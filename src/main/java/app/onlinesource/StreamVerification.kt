/*
 * Pairs an audio-stream flag with the response's content type.
 */
package app.onlinesource

data class StreamVerification(
    val isAudioStream: Boolean,
    val contentType: String
)
