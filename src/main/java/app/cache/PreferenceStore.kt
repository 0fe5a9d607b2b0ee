package app.cache

import java.io.File

/** The cover cache: one file per lookup key in [dir]. */
class PreferenceStore(private val dir: File) {
    fun fileFor(key: String): File = File(dir.apply { mkdirs() }, key)
}
