/*
 * Fills an editing form for one song. It clears the loading flag, derives a title and artist, and
 * writes them with the formatted result into the caller's states. doneState is set last, so
 * anything observing it sees every other field already written.
 */
package app.library

import androidx.compose.runtime.MutableState
import app.metadata.ParsedSongMetadata
import app.metadata.SongMetadataParser
import app.music.screen.setBooleanState
import lyrics.Song
import s0.BoltIconCache

class ProfileStateInit(
    private val profile: Song,
    private val isDefault: Boolean,
    private val loading: MutableState<Any?>,
    private val nameState: MutableState<String>,
    private val descState: MutableState<String>,
    private val flagState: MutableState<Boolean>,
    private val boolState: MutableState<Boolean>,
    private val resultState: MutableState<String>,
    private val doneState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBooleanState(loading as MutableState<Boolean>, false)
        val m = profile
        val m1 = BoltIconCache.lookup(m.filePath).first as String
        val a = SongMetadataParser.unknownArtists
        val c = m.artist
        // Only an unknown artist triggers parsing of the title together with the looked-up m1; a
        // known artist passes title and artist through unchanged.
        val c1 = SongMetadataParser.isUnknownArtist(c)
        val b = m.title
        val bMeta = if (c1) SongMetadataParser.parseSongMetadata(b, c, m1) else ParsedSongMetadata(b, c)
        var b1 = bMeta.artist
        // An artist that is still unknown after parsing is stored as an empty string, so descState
        // never holds a value that isUnknownArtist matches.
        if (SongMetadataParser.isUnknownArtist(b1)) b1 = ""
        val a1 = bMeta.title
        nameState.value = a1
        descState.value = b1
        flagState.value = isDefault
        boolState.value = false
        val s = BoltIconCache.format(m, a1, b1)
        resultState.value = s
        doneState.value = true
    }
}
