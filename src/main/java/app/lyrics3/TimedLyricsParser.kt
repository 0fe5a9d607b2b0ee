/*
 * Turns lyric text into a Lyrics value. It reads lines that open with a [start,duration] range in
 * milliseconds, which may carry (start,duration) word timings, and lines with [mm:ss.fff]
 * timestamps. Text before a marker string forms the main track. Timestamped lines after the
 * marker, and main-part timestamp lines that reuse an earlier time, form the translation track.
 * Both lists are sorted before the tracks are built, and the result falls back to Lyrics.DEFAULT
 * when no main line is left.
 */
package app.lyrics3

import app.sort.ItemComparator
import lyrics.LyricLine
import lyrics.LyricSource
import lyrics.LyricTrack
import lyrics.LyricWord
import lyrics.Lyrics
import lyrics.LyricsMetadata

class TimedLyricsParser : LyricsParser {
    override fun canParse(content: String): Boolean {
        if (content.isBlank()) {
            return false
        }
        // Without the MULTILINE option, ^ only matches at the start of the input, so content is
        // accepted only when it begins with a range; leading whitespace or a leading tag line
        // makes this false even if later lines are timed.
        return bracketRangePattern.containsMatchIn(content)
    }

    override fun parse(content: String): Lyrics {
        if (content.isBlank()) {
            return Lyrics.DEFAULT
        }
        val mainLines = ArrayList<LyricLine>()
        val translationLines = ArrayList<LyricLine>()
        // The translation, if present, follows the marker; the original lines come before it
        val translationPart = content.substringAfter("__FUO_LYRIC_TRANSLATION__", "").trim()
        // When the marker is absent, the whole content is the main part and translationPart is the
        // empty default.
        val mainPart = content.substringBefore("__FUO_LYRIC_TRANSLATION__")

        for (item in mainPart.lineSequence()) {
            val line = item.trim()
            // Skips blank lines, lines opening with a brace, and whole-line tags such as
            // [ar:Name]; timestamps like [01:02] start with digits, so they are not treated as
            // tags.
            if (
                !line.isBlank() &&
                !line.startsWith('{') &&
                !metaTagPattern.matches(line)
            ) {
                val timedMatch = bracketRangePattern.find(line)
                if (timedMatch != null) {
                    // The groups hold only digits, so the conversion can fail only on overflow,
                    // and that drops the line.
                    val startTime = timedMatch.groupValues[1].toLongOrNull() ?: continue
                    val durationMs = timedMatch.groupValues[2].toLongOrNull() ?: 0L
                    val remainder = line.substring(timedMatch.range.last + 1)
                    val words = ArrayList<LyricWord>()
                    // For "[1000,500](1000,200,0)Hel(1200,300,0)lo" this finds two groups, giving
                    // the words "Hel" at 1000 for 200 ms and "lo" at 1200 for 300 ms.
                    val wordMatches = parenRangePattern.findAll(remainder).toList()

                    for (index in wordMatches.indices) {
                        val wordMatch = wordMatches[index]
                        val wordStart = wordMatch.groupValues[1].toLongOrNull() ?: continue
                        val wordDuration = wordMatch.groupValues[2].toLongOrNull() ?: 0L
                        // A word's text runs up to the next timing group or the end of the line
                        val wordTextStart = wordMatch.range.last + 1
                        val wordTextEnd = if (index + 1 < wordMatches.size) {
                            wordMatches[index + 1].range.first
                        } else {
                            remainder.length
                        }
                        val wordText = if (wordTextStart <= wordTextEnd) {
                            remainder.substring(wordTextStart, wordTextEnd)
                        } else {
                            ""
                        }
                        // Adjacent groups with no text between them produce no word, so that
                        // timing is lost.
                        if (wordText.isNotEmpty()) {
                            words.add(LyricWord(wordText, wordStart, wordDuration))
                        }
                    }

                    // The line text is the remainder with every word group removed, so the example
                    // above becomes "Hello".
                    val textWithoutWordRanges = parenRangePattern.replace(remainder, "").trim()
                    // A line whose stripped text fails the check is dropped together with its word
                    // timings.
                    if (!LyricTextUtils.isMeaningfulText(textWithoutWordRanges)) {
                        continue
                    }

                    // A zero duration falls back to the end of the last word: a start of 1000 with
                    // a last word at 1200 for 300 ends at 1500, and a line with no words ends at
                    // its start.
                    val endTimeMs = if (durationMs > 0L) {
                        startTime + durationMs
                    } else {
                        words.lastOrNull()?.let { it.startTimeMs + it.durationMs } ?: startTime
                    }
                    mainLines.add(LyricLine(startTime, textWithoutWordRanges, endTimeMs, words))
                } else {
                    // The timestamp is searched anywhere in the line rather than only at its
                    // start.
                    val timestampMatch = timestampPattern.find(line)
                    if (timestampMatch != null) {
                        val time = parseTimestamp(timestampMatch) ?: continue
                        // Every timestamp is removed, but only the first one sets the time, so
                        // "[00:01.00][00:05.00]la" gives one line at 1000 ms.
                        val textWithoutTimestamp = timestampPattern.replace(line, "").trim()
                        if (LyricTextUtils.isMeaningfulText(textWithoutTimestamp)) {
                            // A second line with an already used time is treated as its translation
                            val existingMainLine = mainLines.firstOrNull { it.timeMs == time }
                            // Lines added from a leading range count too, so a timestamp line with
                            // the same start as a range line also becomes a translation.
                            if (existingMainLine != null) {
                                translationLines.add(LyricLine(time, textWithoutTimestamp))
                            } else {
                                mainLines.add(LyricLine(time, textWithoutTimestamp))
                            }
                        }
                    }
                }
            }
        }

        // Only timestamp lines are read here; range lines and tag lines, which do not match the
        // timestamp pattern, are ignored.
        if (!translationPart.isBlank()) {
            for (item in translationPart.lineSequence()) {
                val line = item.trim()
                val timestampMatch = timestampPattern.find(line)
                if (timestampMatch != null) {
                    val time = parseTimestamp(timestampMatch)
                    val textWithoutTimestamp = timestampPattern.replace(line, "").trim()
                    if (time != null && LyricTextUtils.isMeaningfulText(textWithoutTimestamp)) {
                        translationLines.add(LyricLine(time, textWithoutTimestamp))
                    }
                }
            }
        }

        val sortedMainLines = mainLines.sortedWith(ItemComparator(8))
        val sortedTranslationLines = translationLines.sortedWith(ItemComparator(9))
        // The emptiness check runs after sorting, so translation lines with no main lines still
        // give Lyrics.DEFAULT.
        if (sortedMainLines.isEmpty()) {
            return Lyrics.DEFAULT
        }

        val mainTrack = LyricTrack(sortedMainLines)
        val translationTrack = if (sortedTranslationLines.isNotEmpty()) {
            LyricTrack(sortedTranslationLines)
        } else {
            null
        }

        return Lyrics(
            mainTrack = mainTrack,
            translationTrack = translationTrack,
            metadata = LyricsMetadata(
                isWordSynced = sortedMainLines.any { it.words.isNotEmpty() }
            ),
            source = LyricSource.QQ_MUSIC
        )
    }

    private companion object {
        /**
         * Matches a leading range such as "[ 1000 , 500 ]", with spaces allowed around each
         * number.
         */
        private val bracketRangePattern = Regex("^\\[\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\]")
        /**
         * An optional third number is accepted, but only the first two are captured.
         */
        private val parenRangePattern = Regex("\\(\\s*(\\d+)\\s*,\\s*(\\d+)(?:\\s*,\\s*\\d+)?\\s*\\)")
        /**
         * Minutes take 1 to 3 digits and seconds 1 to 2 digits; seconds are not range-checked, so
         * 75 passes.
         */
        private val timestampPattern = Regex("\\[(\\d{1,3}):(\\d{1,2})(?:\\.(\\d{1,3}))?\\]")
        private val metaTagPattern = Regex("^\\[[a-zA-Z]+:.*\\]")

        private fun parseTimestamp(match: MatchResult): Long? {
            val minutes = match.groupValues[1].toLongOrNull() ?: return null
            val seconds = match.groupValues[2].toLongOrNull() ?: return null
            val fraction = match.groupValues[3]
            // The fraction is scaled to milliseconds by its number of digits
            val milliseconds = when (fraction.length) {
                1 -> (fraction.toLongOrNull() ?: 0L) * 100L
                2 -> (fraction.toLongOrNull() ?: 0L) * 10L
                3 -> fraction.toLongOrNull() ?: 0L
                else -> 0L
            }
            // For [01:02.5], the result is 60000 + 2000 + 500 = 62500; [01:02.05] gives 62050 and
            // [01:02] gives 62000.
            return minutes * 60_000L + seconds * 1_000L + milliseconds
        }
    }
}
