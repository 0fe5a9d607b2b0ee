package lyrics

/** An audio format a custom scan can take, by file extension or MIME type. */
enum class AudioFormat(val extension: String, val mimeTypes: Set<String>) {
    MP3("mp3", setOf("audio/mpeg", "audio/mp3")),
    FLAC("flac", setOf("audio/flac", "audio/x-flac")),
    WAV("wav", setOf("audio/wav", "audio/x-wav")),
    M4A("m4a", setOf("audio/mp4", "audio/m4a", "audio/x-m4a")),
}
