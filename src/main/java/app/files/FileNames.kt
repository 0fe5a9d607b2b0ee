package app.files

/** File-name helpers for renaming a song's file: split, build from title/artist, sanitize. */

/** Splits the last path segment of [name] into base name and extension ("a/b.mp3" gives "b" and "mp3"). */
fun splitFileName(name: String): Pair<String, String> {
    val fileName = name.substringAfterLast('/')
    val dot = fileName.lastIndexOf('.')
    if (dot <= 0 || dot == fileName.length - 1) return fileName to ""
    return fileName.substring(0, dot) to fileName.substring(dot + 1)
}

/** "Artist - Title.ext"; the old base name stands in when title and artist are both blank. */
fun buildFileName(baseName: String, title: String, artist: String, extension: String): String {
    val core = when {
        title.isBlank() && artist.isBlank() -> baseName
        artist.isBlank() -> title.trim()
        title.isBlank() -> artist.trim()
        else -> "${artist.trim()} - ${title.trim()}"
    }
    return if (extension.isBlank()) core else "$core.$extension"
}

/** Replaces the characters file systems refuse (\ / : * ? " < > | and control characters) by "_". */
fun sanitizeFileName(name: String): String =
    name.map { if (it in "\\/:*?\"<>|" || it.code < 32) '_' else it }.joinToString("").trim()
