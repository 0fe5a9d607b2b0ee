package lyrics

/**
 * Configuration bits for toggling API providers.
 */
data class LyricsApiSettings(
    val lrclibEnabled: Boolean,
    val neteaseNativeEnabled: Boolean,
    val qqNativeEnabled: Boolean,
    val customSourceEnabled: Boolean,
    val customSourceUrl: String
)
