/*
 * Turns LRC-style lyric text into a Lyrics object with a main track, an optional translation track
 * and metadata. parse splits the input at the translation marker, reads tag lines into metadata
 * and time-tagged lines into main or translation lists, then gives each main line an end time
 * taken from the next line's start. When no timed main line survives, it builds untimed lines
 * through LyricLineFilter and LyricLineBuilder instead. canParse only checks for at least one time
 * tag.
 */
package app.lyrics3

import lyrics.Lyrics
import lyrics.LyricLine
import lyrics.LyricSource
import lyrics.LyricTrack
import lyrics.LyricsMetadata

class LrcParser : LyricsParser {
    companion object {
        /**
         * Matches tags such as [1:05], [01:05.3] or [123:05.678]: one to three minute digits, one
         * or two second digits and an optional fraction of one to three digits.
         */
        private val TIME_TAG_PATTERN = Regex("\\[(\\d{1,3}):(\\d{1,2})(?:\\.(\\d{1,3}))?\\]")
        /**
         * Only a whole line of the form [letters:value] counts as metadata, so time tags, whose
         * key is digits, never match here.
         */
        private val METADATA_TAG_PATTERN = Regex("^\\[([a-zA-Z]+):(.*)\\]$")

        /**
         * Converts a time-tag match to milliseconds, scaling the fraction by its digit count:
         * [01:02.34] gives 60000 + 2000 + 340 = 62340, a fraction of .5 gives 500, and a missing
         * fraction gives 0.
         */
        private fun parseTimestamp(tag: MatchResult): Long? {
            val min = tag.groupValues[1].toLongOrNull() ?: return null
            val sec = tag.groupValues[2].toLongOrNull() ?: return null
            val msStr = tag.groupValues[3]
            val ms = when (msStr.length) {
                2 -> (msStr.toLongOrNull() ?: 0L) * 10
                1 -> (msStr.toLongOrNull() ?: 0L) * 100
                else -> msStr.toLongOrNull() ?: 0L
            }
            return min * 60000 + sec * 1000 + ms
        }
    }

    override fun canParse(lyricText: String): Boolean {
        if (lyricText.isBlank()) return false
        return TIME_TAG_PATTERN.containsMatchIn(lyricText)
    }

    override fun parse(lyricText: String): Lyrics {
        if (lyricText.isBlank()) return Lyrics.DEFAULT
        // The translation, if any, follows the marker; the main lyric precedes it
        val transText = lyricText.substringAfter("__FUO_LYRIC_TRANSLATION__", "").trim()
        // Without the marker, substringBefore returns the whole text and transText is empty, so
        // every line is read as main lyric.
        val mainText = lyricText.substringBefore("__FUO_LYRIC_TRANSLATION__")

        val lines = mutableListOf<LyricLine>()
        val transLines = mutableListOf<LyricLine>()
        // Counts how many main-text lines have used each timestamp; the first use goes to the main
        // list and every later use to the translation list.
        val duplicateCount = mutableMapOf<Long, Int>()
        var title: String? = null
        var artist: String? = null
        var album: String? = null
        var by: String? = null
        // The offset from an [offset:] tag is only stored in the metadata; the timestamps below
        // are not shifted by it, and a non-numeric offset becomes 0.
        var offset = 0L

        for (rawLine in mainText.lines()) {
            val line = rawLine.trim()
            if (line.isBlank() || line.startsWith('{')) continue
            val metadata = METADATA_TAG_PATTERN.matchEntire(line)
            if (metadata != null) {
                // Keys are lowercased, so [TI:] and [ti:] both set the title; unknown keys such as
                // [length:] are consumed and ignored.
                val key = metadata.groupValues[1].lowercase()
                val value = metadata.groupValues[2].trim()
                when (key) {
                    "ti" -> title = value
                    "ar" -> artist = value
                    "al" -> album = value
                    "by" -> by = value
                    "offset" -> offset = value.toLongOrNull() ?: 0L
                }
                continue
            }
            val timeMatches = TIME_TAG_PATTERN.findAll(line).toList()
            if (timeMatches.isNotEmpty()) {
                // All time tags are removed before the text check, so a line holding only tags, or
                // only placeholder text, adds nothing.
                val text = TIME_TAG_PATTERN.replace(line, "").trim()
                if (LyricTextUtils.isMeaningfulText(text)) {
                    // A line with several tags, such as [00:10.00][01:20.00]Chorus, yields one
                    // entry per tag with the same text.
                    for (m in timeMatches) {
                        val t = parseTimestamp(m) ?: continue
                        // For example, [00:10.00]Hello followed later by [00:10.00]Bonjour puts
                        // Hello in the main list and Bonjour in the translation list.
                        val dup = duplicateCount[t] ?: 0
                        duplicateCount[t] = dup + 1
                        // A repeated timestamp marks a translation line
                        if (dup >= 1) {
                            transLines.add(
                                LyricLine(
                                    timeMs = t,
                                    text = text,
                                ),
                            )
                        } else {
                            lines.add(
                                LyricLine(
                                    timeMs = t,
                                    text = text,
                                ),
                            )
                        }
                    }
                }
            }
        }

        if (transText.isNotBlank()) {
            for (rawLine in transText.lines()) {
                val line = rawLine.trim()
                // Only the first time tag of a translation line is used, and lines without any tag
                // are ignored.
                val match = TIME_TAG_PATTERN.find(line) ?: continue
                val t = parseTimestamp(match) ?: continue
                val text = TIME_TAG_PATTERN.replace(line, "").trim()
                if (LyricTextUtils.isMeaningfulText(text)) {
                    // Lines after the marker are added without duplicate counting, so they sit
                    // alongside any repeated-timestamp lines collected above.
                    transLines.add(
                        LyricLine(
                            timeMs = t,
                            text = text,
                        ),
                    )
                }
            }
        }

        if (lines.isNotEmpty()) {
            // Only the first use of a timestamp enters lines, so the sorted starts are distinct
            // and each end is later than its start.
            val sorted = lines.sortedBy { it.timeMs }
            val timed = sorted.mapIndexed { index, item ->
                val end = sorted.getOrNull(index + 1)?.timeMs ?: (item.timeMs + 5000L)
                LyricLine(
                    timeMs = item.timeMs,
                    text = item.text,
                    endTimeMs = end,
                    words = item.words,
                )
            }
            // The translation track is sorted by start, built without end times, and null when no
            // translation line was found.
            return Lyrics(
                mainTrack = LyricTrack(timed),
                translationTrack = transLines.takeIf { it.isNotEmpty() }?.sortedBy { it.timeMs }?.let { LyricTrack(it) },
                metadata = LyricsMetadata(
                    title = title,
                    artist = artist,
                    album = album,
                    by = by,
                    offsetMs = offset,
                ),
                source = LyricSource.LRCLIB,
            )
        }

        // Without timed lines, fall back to evenly spaced plain lines, marked untimed
        val fallbackLines = mainText.lines()
            .map { LyricLineFilter.TRIM_LINE(it) as String }
            .filter { LyricLineFilter.VALID_LYRIC_LINE(it) as Boolean }
            .mapIndexed { index, line -> LyricLineBuilder(index, line) }
        // The fallback reads only the main text before the translation marker.
        if (fallbackLines.isNotEmpty()) {
            // VALID_LYRIC_LINE drops tag and brace lines, and each kept line gets a four-second
            // slot from LyricLineBuilder by its position.
            return Lyrics(mainTrack = LyricTrack(fallbackLines), metadata = LyricsMetadata(isTimed = false), source = LyricSource.UNKNOWN)
        }
        // Reached when the main text has neither timed nor plain meaningful lines.
        return Lyrics.DEFAULT
    }
}
