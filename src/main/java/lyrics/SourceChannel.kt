package lyrics

/**
 * One channel (platform) of a custom music source: its id (kw, wy, tx...), display name and the
 * qualities it offers, with the state the JS engine reports for it.
 */
data class SourceChannel(
    val id: String,
    val name: String,
    val qualitys: List<String>,
    val enabled: Boolean = true,
    val status: String = "",
    val latency: Boolean = false
)
