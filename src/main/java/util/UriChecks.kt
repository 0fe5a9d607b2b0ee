package util

import android.net.Uri

/**
 * True for a URI the player can open: it has a scheme and is not an unresolved "online://"
 * placeholder.
 */
fun isValidUri(uri: Uri?): Boolean {
    val scheme = uri?.scheme ?: return false
    return scheme.isNotBlank() && scheme != "online" && uri.toString().length > scheme.length + 1
}
