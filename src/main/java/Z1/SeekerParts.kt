package Z1

// BinarySearchSeeker.SeekTimestampConverter (protected in media3's extractor) as SharedEventHandler's
// i implements it for FLAC. Nothing of the app reaches it.
interface f_2 {
    fun i(timeUs: Long): Long
}
