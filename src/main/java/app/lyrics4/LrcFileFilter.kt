/*
 * Accepts regular files whose names end with the base name plus .lrc, so prefixed names match too.
 */
package app.lyrics4

import java.io.File
import java.io.FileFilter

class LrcFileFilter(
    private val baseName: String
) : FileFilter {

    override fun accept(file: File): Boolean {
        return file.isFile &&
            file.name.endsWith("${baseName}.lrc")
    }
}
