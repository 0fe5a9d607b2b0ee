package lyrics

/** Which audio files a library scan takes: all, only files imported by hand, or chosen formats. */
enum class ScanMode { DEFAULT, MANUAL, CUSTOM }
