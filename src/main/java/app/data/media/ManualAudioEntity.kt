/*
 * Data class pairing a uri with an addedAt Long; addManualAudio stores lists of these.
 */
package app.data.media

data class ManualAudioEntity(
    val uri: String,
    val addedAt: Long,
)
