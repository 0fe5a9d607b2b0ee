package app.sources

/**
 * The receiver FocusAction's kinds 25 and 26 call deleteOldFiles on. No file of the first commit
 * holds it or its job, and nothing makes one, so those kinds are reached by no job.
 */
interface SourceHealthManagerHolder {
    fun deleteOldFiles()
}
