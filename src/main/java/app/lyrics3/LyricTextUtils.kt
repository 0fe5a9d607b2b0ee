/*
 * Holds the text checks shared by the lyric parsers: placeholder detection, a meaningfulness test
 * for single lines, and detection and decoding of Base64-encoded lyrics. decodeBase64Lyric runs
 * isBase64Lyric before decoding and hasLyricLines after it, and hasLyricLines in turn relies on
 * isNotPlaceholder, isMeaningfulText and LyricLineFilter, so a change to the placeholder set
 * affects every step.
 */
package app.lyrics3

import android.util.Base64

object LyricTextUtils {
    private val PLACEHOLDERS = setOf(
        "0",
        "null",
        "undefined",
        "{}",
        "[]",
        "=",
        "--",
        "...",
        "暂无歌词",
        "纯音乐，请欣赏",
    )

    private val CIP_PATTERN = Regex("^%CIP.*", RegexOption.IGNORE_CASE)

    private val BASE64_PATTERN = Regex("^[A-Za-z0-9+/=\\r\\n\\s]+$")
    private val CJK_PATTERN = Regex("[\\u4e00-\\u9fa5]")

    /**
     * Returns null rather than throwing: bad Base64 is caught by runCatching, and the inner
     * returns exit the whole function. Decoded text holding U+FFFD, which marks invalid UTF-8, or
     * control codes other than tab, line feed, vertical tab, form feed and carriage return is
     * rejected.
     */
    fun decodeBase64Lyric(raw: String?): String? {
        if (!isBase64Lyric(raw)) return null
        return runCatching {
            val decoded = Base64.decode(raw!!.trim(), Base64.DEFAULT)
            if (decoded.isEmpty()) return null
            val decodedText = String(decoded, Charsets.UTF_8)
            if (decodedText.contains('\uFFFD')) return null
            val invalidControl = decodedText.count { ch -> ch.code in 0..8 || ch.code in 14..31 }
            if (invalidControl > 0) return null
            if (!hasLyricLines(decodedText)) return null
            decodedText
        }.getOrNull()
    }

    fun isMeaningfulText(text: String): Boolean {
        val raw = text.trim()
        if (raw.isEmpty()) return false
        val lower = raw.lowercase()
        if (lower in PLACEHOLDERS) return false
        if (raw.startsWith("%CIP", ignoreCase = true)) return false
        // Very short symbol-only text such as "~" or "♪♪" counts as empty, while "ok" or "7"
        // passes.
        if (raw.length <= 2 && raw.all { !it.isLetterOrDigit() }) return false
        return true
    }

    fun isNotPlaceholder(lyricText: String?): Boolean {
        val text = lyricText?.trim().orEmpty()
        if (text.isEmpty()) return false
        val lower = text.lowercase()
        if (lower in PLACEHOLDERS) return false
        if (text.startsWith("%CIP", ignoreCase = true)) return false
        return true
    }

    /**
     * Needs at least four characters after trimming and rejects Chinese characters and '[', so LRC
     * text with time tags is never taken as Base64.
     */
    fun isBase64Lyric(raw: String?): Boolean {
        val text = raw?.trim().orEmpty()
        if (text.length < 4) return false
        if (CJK_PATTERN.containsMatchIn(text)) return false
        if (text.contains('[')) return false
        return BASE64_PATTERN.matches(text)
    }

    fun hasLyricLines(text: String?): Boolean {
        if (!isNotPlaceholder(text)) return false
        // text is non-null here because isNotPlaceholder rejects null.
        val lines = text!!.lines()
            .map { LyricLineFilter.TRIM_WORD(it) as String }
            .filter { LyricLineFilter.NON_BRACKET_LINE(it) as Boolean }
        // If every nonblank line starts with '[' or '{', as in pure LRC, tags are stripped and the
        // remaining text is checked instead; [00:01.00]Hello passes this way.
        if (lines.isEmpty()) {
            val strippedLines = text.lines()
                .map { LyricLineFilter.STRIP_TIMESTAMPS(it) as String }
                .filter { LyricLineFilter.TEXT_VALID(it) as Boolean }
            return strippedLines.isNotEmpty()
        }
        return lines.any { isMeaningfulText(it) }
    }
}
