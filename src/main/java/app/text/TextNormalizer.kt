package app.text

/**
 * Normalizes song fields for matching: bracketed additions ("(Live)", "（伴奏）", "[Remaster]",
 * "【...】") are dropped, several artists are joined by "/", whitespace is collapsed.
 */
object TextNormalizer {
    private val brackets = Regex("""\([^)]*\)|（[^）]*）|\[[^]]*]|【[^】]*】""")
    private val artistSeparators = Regex("""\s*(?:/|、|&|,|，|;|；|\bfeat\.|\bft\.)\s*""", RegexOption.IGNORE_CASE)
    private val spaces = Regex("""\s+""")

    fun normalizeTitle(title: String?): String =
        spaces.replace(brackets.replace(title.orEmpty(), " "), " ").trim()

    fun normalizeArtist(artist: String?): String =
        artistSeparators.split(spaces.replace(artist.orEmpty(), " ").trim()).filter { it.isNotBlank() }.joinToString("/")

    fun normalizeAlbum(album: String?): String = normalizeTitle(album)
}
