/*
 * Named string functions for the parser and text utilities; trimming and stripping members return
 * a String, checks return a Boolean, so callers cast the Any result to match the member they call.
 */
package app.lyrics3

enum class LyricLineFilter(private val transform: (String) -> Any) : (String) -> Any {
    TRIM_LINE({ line -> line.trim() }),
    VALID_LYRIC_LINE({ line ->
        line.isNotBlank() && !line.startsWith('[') && !line.startsWith('{') && LyricTextUtils.isMeaningfulText(line)
    }),
    TRIM_WORD({ line -> line.trim() }),
    NON_BRACKET_LINE({ line -> line.isNotBlank() && !line.startsWith('[') && !line.startsWith('{') }),
    /**
     * Removes tags like [00:01.00] and number pairs like (0,500) or [0,500], so (0,500)Hi becomes
     * Hi.
     */
    STRIP_TIMESTAMPS({ line ->
        line.replace("\\[\\d+[:,\\.]\\d+.*?\\]".toRegex(), "")
            .replace("\\(\\d+,\\d+.*?\\)|\\[\\d+,\\d+\\]".toRegex(), "")
            .trim()
    }),
    TEXT_VALID({ line -> LyricTextUtils.isMeaningfulText(line) }),
    ;

    override fun invoke(line: String): Any {
        return transform(line)
    }
}
