package util

import android.net.Uri

/** URI checks shared by the playback sources. */
object KeyRepeatPolicy {
    fun isValidUri(uri: Uri?): Boolean = util.isValidUri(uri)
}
