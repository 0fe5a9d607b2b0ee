/*
 * Bundles music scan options: the scan mode, chosen custom audio formats, auto-scan and duration
 * and size filter switches, and an optional scan directory.
 */
package lyrics

data class MusicScanSettings(
    val mode: ScanMode,
    val customFormats: Set<AudioFormat>,
    val autoScanEnabled: Boolean,
    val durationFilterEnabled: Boolean,
    val sizeFilterEnabled: Boolean,
    val scanDirectory: String?
) {
    companion object {
        /** Default set of custom formats */
        val DEFAULT_CUSTOM_FORMATS: Set<AudioFormat> = setOf(
            AudioFormat.MP3,
            AudioFormat.FLAC,
            AudioFormat.WAV,
            AudioFormat.M4A
        )
    }
}
