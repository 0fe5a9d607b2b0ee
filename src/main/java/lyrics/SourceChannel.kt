package lyrics

/**
 * One channel (platform) of a custom music source: its id (e.g. "kw"), display name, the
 * qualities it offers, whether it is enabled, and the status/latency flags the JS engine sets.
 */
data class SourceChannel(
    val id: String,
    val name: String,
    val qualitys: List<String>,
    val enabled: Boolean = true,
    val status: String = "",
    val latency: Boolean = false,
)
