package lyrics

/**
 * One channel (platform) a custom source offers, e.g. "kw" with its display name and qualities;
 * status and latency are what the JS engine reports after the script registers the channel.
 */
data class SourceChannel(
    val id: String,
    val name: String,
    val qualitys: List<String>,
    val enabled: Boolean = true,
    val status: String = "",
    val latency: Boolean = false,
)
