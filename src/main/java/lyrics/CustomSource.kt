package lyrics

/**
 * Represents a custom lyrics source definition.
 */
data class CustomSource(
    val id: String,
    val name: String,
    val url: String,
    val version: String,
    val author: String,
    val description: String,
    val isActive: Boolean,
    val channels: List<Any>
)
