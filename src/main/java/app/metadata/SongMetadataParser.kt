/*
 * Derives a title and artist for a local audio file from its tag values and file name.
 * parseSongMetadata keeps any tag artist not judged unknown. Otherwise it passes the tag title,
 * then the file base name, to parseMetadataCandidate, which tries bracket, separator and
 * parenthesis patterns in a fixed order and returns the first that fits. isNoiseKeyword and
 * endsWithBracket stop several patterns from taking format or version tags for the artist, and if
 * no seed yields a known artist the fixed placeholder artist is used.
 */
package app.metadata

internal object SongMetadataParser {
    /**
     * Values are matched after trim and lowercase, so entries must be lowercase; a tag reading
     * "Unknown Artist " counts as unknown.
     */
    val unknownArtists = setOf(
        "未知艺术家", "未知歌手", "<unknown>", "unknown", "unknown artist"
    )

    fun isUnknownArtist(value: String?): Boolean =
        value.isNullOrBlank() || value.trim().lowercase() in unknownArtists || value.trim().lowercase() == "<unknown>"

    fun parseSongMetadata(rawTitle: String?, rawArtist: String?, fileName: String?): ParsedSongMetadata {
        val title = rawTitle?.trim().orEmpty()
        val artist = rawArtist?.trim().orEmpty()
        // Only the last extension is dropped: "a.b.flac" gives "a.b", and a name with no dot is
        // kept whole.
        val fileBase = fileName?.substringBeforeLast('.')?.trim().orEmpty()

        // A usable tag artist is kept as is; only a blank title falls back, first to the file base
        // name and then to the fixed default.
        if (!isUnknownArtist(artist)) {
            val fallbackTitle = title.ifBlank { fileBase.ifBlank { "本地音频" } }
            return ParsedSongMetadata(title = fallbackTitle, artist = artist)
        }

        // toSet drops the file base name when it equals the title and keeps insertion order, so
        // the tag title is always tried first.
        val seeds = listOf(title, fileBase).filter { it.isNotBlank() }.toSet()
        for (seed in seeds) {
            // A parse whose artist is itself an unknown placeholder is skipped, giving the next
            // seed a chance.
            parseMetadataCandidate(seed)?.let { candidate ->
                if (!isUnknownArtist(candidate.artist)) return candidate
            }
        }

        return ParsedSongMetadata(
            title = title.ifBlank { fileBase.ifBlank { "本地音频" } },
            artist = "未知艺术家"
        )
    }

            /**
             * The pattern is searched anywhere in the text, so "Jay Live" or "Official Audio"
             * count as noise, not only exact keywords.
             */
            val noisePattern = Regex(
                "(?i)(live|mv|remix|cover|official|audio|video|320k|flac|无损|伴奏|高品质|纯音乐|原声|演唱会|音乐会)"
            )

            /** Returns true when a string ends with a closing bracket (CJK or ASCII). */
            fun endsWithBracket(s: String): Boolean {
                return s.endsWith("】") ||
                    s.endsWith("]") ||
                    s.endsWith(")") ||
                    s.endsWith("）")
            }

            fun isNoiseKeyword(text: String): Boolean {
                val lower = text.trim().lowercase()
                // ape, wav and mp3 are caught only as whole values by the set; the other set
                // entries are also covered by the regex.
                return lower in setOf("flac", "ape", "wav", "mp3", "320k", "无损", "高品质", "伴奏", "live", "mv", "remix") ||
                    noisePattern.containsMatchIn(lower)
            }

            /**
             * The patterns run in a fixed order and the first that accepts returns; null means no
             * pattern applied.
             */
            fun parseMetadataCandidate(candidate: String): ParsedSongMetadata? {
                var name = candidate.trim()
                if (name.isBlank()) return null

                // ── Pattern 0: Artist wrapped in separators  -Artist- Title / ~Artist~ Title
                val bracketSepTag = Regex("""^[-_~]+\s*([^-_\s~][^-_~]*?[^-_\s~])\s*[-_~]+\s*(.+)$""")
                    .matchEntire(name)
                // e.g. "-Jay- Nocturne" gives artist "Jay" and title "Nocturne"; the artist group
                // needs at least two characters.
                if (bracketSepTag != null) {
                    val maybeArtist = bracketSepTag.groupValues[1].trim()
                    val maybeTitle = bracketSepTag.groupValues[2].trim()
                    if (maybeArtist.isNotBlank() && maybeTitle.isNotBlank()) {
                        return ParsedSongMetadata(title = maybeTitle, artist = maybeArtist)
                    }
                }

                // ── Pattern 0.5: Leading bracket tag, optional separator  【周杰伦】夜曲 / [周杰伦] - 夜曲
                val bracketPrefixTag = Regex("""^[【\[\(（]([^\s】\]\)）]+)[】\]\)）]\s*[-_]?\s*(.+)$""")
                    .matchEntire(name)
                if (bracketPrefixTag != null) {
                    val maybeArtist = bracketPrefixTag.groupValues[1].trim()
                    val maybeTitle = bracketPrefixTag.groupValues[2].trim()
                    // e.g. "[Jay] - Nocturne" gives artist "Jay", while a tag such as "[FLAC]"
                    // fails the noise check and falls through to later patterns.
                    if (maybeArtist.isNotBlank() && maybeTitle.isNotBlank() && !isNoiseKeyword(maybeArtist)) {
                        return ParsedSongMetadata(title = maybeTitle, artist = maybeArtist)
                    }
                }

                // ── Pattern: " - " or " – " General Separator ──────────────────────
                if (name.contains(" - ") || name.contains(" – ")) {
                    // The name is split once at the first separator, so "A - B - C" gives artist
                    // "A" and title "B - C"; a spaced hyphen is preferred over an en dash.
                    val parts = name.split(if (name.contains(" - ")) " - " else " – ", limit = 2)
                    if (parts.size == 2) {
                        var a1 = parts[0].trim()
                        var a2 = parts[1].trim()

                        // Part 2 ends with a performance marker (演唱, 翻唱, 主唱, Cover, feat., ft.):
                        // the text before the marker is the artist, part 1 is the title
                        val performPattern = Regex("""^(.+?)\s*(演唱|翻唱|主唱|Cover|feat\.|ft\.)$""", RegexOption.IGNORE_CASE)
                        // e.g. "Nocturne - Jay Cover" gives title "Nocturne" and artist "Jay".
                        val performMatch = performPattern.matchEntire(a2)
                        if (performMatch != null) {
                            val maybeArtist = performMatch.groupValues[1].trim()
                            if (maybeArtist.isNotBlank()) {
                                return ParsedSongMetadata(title = a1, artist = maybeArtist)
                            }
                        }

                        // Part 1 ends with a closing bracket and part 2 does not (and is no noise keyword):
                        // treat it as "Title [tag] - Artist"
                        if (endsWithBracket(a1) && !endsWithBracket(a2) && !isNoiseKeyword(a2)) {
                            return ParsedSongMetadata(title = a1, artist = a2)
                        }

                        // Heuristic for "Title - Artist [Label]":
                        // a 2-4 character artist followed by a bracketed label, which is appended to the title
                        val artistBracketPattern = Regex("""^([^\s【\[\(（]+)\s*([【\[\(（].+[】\]\)）])$""")
                        val artistBracketMatch = artistBracketPattern.matchEntire(a2)
                        if (artistBracketMatch != null) {
                            val maybeArtist = artistBracketMatch.groupValues[1].trim()
                            val label = artistBracketMatch.groupValues[2].trim()
                            // e.g. "Nocturne - Jay [Remaster]": the title has 8 characters (more
                            // than 4) and "Jay" has 3, so the title becomes "Nocturne[Remaster]"
                            // with no space added.
                            if (a1.length > 4 && maybeArtist.length in 2..4 && !isNoiseKeyword(maybeArtist)) {
                                val finalTitle = if (a1.contains(label)) a1 else "$a1$label"
                                return ParsedSongMetadata(title = finalTitle, artist = maybeArtist)
                            }
                        }

                        // Fallback: Standard "Artist - Title"
                        if (a1.isNotBlank() && a2.isNotBlank()) {
                            return ParsedSongMetadata(title = a2, artist = a1)
                        }
                    }
                }

                // ── Pattern: Title_with_Brackets (Artist) ─────────────────────────
                // e.g. "甜蜜蜜(邓丽君)"
                val parenPattern = Regex("""^(.+?)\s*[（\(]([^\s）\)]+)[）\)]$""")
                // e.g. "Nocturne(Jay)" gives title "Nocturne" and artist "Jay"; an artist
                // containing a space does not match.
                parenPattern.matchEntire(name)?.let { m ->
                    val title = m.groupValues[1].trim()
                    val artist = m.groupValues[2].trim()
                    if (title.isNotBlank() && artist.isNotBlank() && !isNoiseKeyword(artist)) {
                        return ParsedSongMetadata(title = title, artist = artist)
                    }
                }

                // null lets parseSongMetadata try the next seed or fall back to the placeholder
                // artist.
                return null
            }
}
