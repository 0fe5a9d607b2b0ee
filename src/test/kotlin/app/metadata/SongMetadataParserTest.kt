/*
 * Checks that empty or "<unknown>" tags give way to the "Artist - Title" file name, while real
 * tags stay as they are.
 */
package app.metadata

import org.junit.Assert.assertEquals
import org.junit.Test

class SongMetadataParserTest {
    @Test
    fun artistAndTitleComeFromTheFileNameWhenTheTagLacksThem() {
        val parsed = SongMetadataParser.parseSongMetadata("", "<unknown>", "Singer - Night Song.mp3")
        assertEquals(ParsedSongMetadata("Night Song", "Singer"), parsed)
        // a real tag artist is kept as is
        assertEquals(ParsedSongMetadata("Tagged", "Band"), SongMetadataParser.parseSongMetadata("Tagged", "Band", "x.mp3"))
        // With title, artist and file name all null, the parser returns fixed default strings.
        assertEquals(ParsedSongMetadata("本地音频", "未知艺术家"), SongMetadataParser.parseSongMetadata(null, null, null))
    }
}
