package lyrics

/**
 * Which audio files a library scan takes: all, chosen formats, or only files imported by hand.
 * The order counts: the library query reads the ordinal (0 and 1 scan MediaStore, 2 does not).
 */
enum class ScanMode { DEFAULT, CUSTOM, MANUAL }
