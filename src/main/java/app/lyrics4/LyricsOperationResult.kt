package app.lyrics4

/** The result of a library or lyrics operation: the same type as MusicLibraryOperationResult. */
typealias LyricsOperationResult = MusicLibraryOperationResult
