package cleanup

import app.text.TextNormalizer

/** The search keyword's parts: the normalized title and the first of the song's artists. */
object SearchText {
    fun cleanTitle(title: String?): String = TextNormalizer.normalizeTitle(title)

    fun cleanArtist(artist: String?): String = TextNormalizer.normalizeArtist(artist).substringBefore('/')
}
