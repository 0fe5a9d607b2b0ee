package app.defaults

import app.music.CommonUtils
import lyrics.CustomSource

/** The built-in custom source offered before any script is imported: CommonUtils.createDefaultSources. */
object DefaultCustomSource {
    @JvmStatic
    fun create(): CustomSource = CommonUtils.createDefaultSources()
}
