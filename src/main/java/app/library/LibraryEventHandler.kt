/*
 * Small function objects that turn UI callbacks into LibraryViewModel calls. A song tap toggles
 * that song's selection, and a query is stored and searched, either trimmed or as typed. Picked
 * URIs are imported, and a permission result is handed to setLoading. Each object holds only the
 * view model and forwards its one argument.
 */
package app.library

import android.net.Uri
import lyrics.Song

class LibraryEventHandler(
    private val library: LibraryViewModel,
) : (Song) -> Unit {
    override fun invoke(song: Song) {
        library.toggleSelection(song.id)

    }
}

class TrimmedSearchAction(
    private val library: LibraryViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        val trimmed = query.trim()
        // The trimmed text goes to both calls, so the stored query and the online search always
        // agree.
        library.setQuery(trimmed)
        library.search(trimmed)
    }
}

class SearchAction(
    private val library: LibraryViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        library.setQuery(query)
        library.search(query)
    }
}

class ImportSongsAction(
    private val library: LibraryViewModel,
) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        library.importSongs(uris)
    }
}

class PermissionResultAction(
    private val library: LibraryViewModel,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // setLoading reads this flag as "permission granted", and a false-to-true change starts a
        // scan or a sync.
        library.setLoading(granted)
    }
}
