/*
 * Returns inline lyrics directly; otherwise it hashes a normalized artist/title/album key to find
 * a cache file, and falls back to a deduplicated search under that hash.
 */
package app.lyrics

import app.model.LyricsResult
import app.model.SearchQuery
import app.text.TextNormalizer
import java.security.MessageDigest

suspend fun lyricsCacheLookup(service: LyricsService, request: SearchQuery): LyricsResult {
    if (!request.lyrics.isNullOrBlank()) {
        return LyricsResult.Found(request.lyrics)
    }
    val title = request.title
    // Lowercasing after normalization makes the key ignore case, so "Artist" and "artist" map to
    // the same file.
    val artist = TextNormalizer.normalizeArtist(request.artist).lowercase()
    val normTitle = TextNormalizer.normalizeTitle(title).lowercase()
    val album = TextNormalizer.normalizeAlbum(request.album).lowercase()
    val key = buildString {
        append("artist=")
        append(artist)
        append("|title=")
        append(normTitle)
        append("|album=")
        append(album)
    }
    val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") {
        // toUByte keeps bytes like -1 from printing as negative hex (it gives "ff"), and padStart
        // turns 10 into "0a", so the digest is always 64 hex characters.
        it.toUByte().toInt().toString(16).padStart(2, '0')
    }
    val cacheFile = service.cacheManager.fileFor(digest)
    // Files of 512 bytes or less are not treated as a valid cache entry
    if (cacheFile.exists() && cacheFile.length() > 512L) {
        return LyricsResult.Found(service.cacheManager.fileFor(digest).absolutePath)
    }
    return loadLyricsFile(digest, service, request)
}
