/*
 * Selects one of several orderings by kind and casts both arguments to the type that kind expects,
 * so each instance must only sort lists of that type.
 */
package app.sort

import app.lyrics2.LyricProvider
import app.lyrics4.LrcLibLyricsRepository
import lyrics.LyricLine
import lyrics.Song
import V4.Holder

internal class ItemComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any) = when (kind) {
        // higher rank first
        0 -> (b as Ranked).rank() - (a as Ranked).rank()
        // Kinds 1 to 3 lowercase both strings first, so "abc" and "ABC" compare as equal.
        1 -> compareValues((a as Song).artist.lowercase(), (b as Song).artist.lowercase())
        2 -> compareValues((a as Song).album.lowercase(), (b as Song).album.lowercase())
        3 -> compareValues((a as Song).title.lowercase(), (b as Song).title.lowercase())
        // newest first
        4 -> compareValues((b as Song).addedAt, (a as Song).addedAt)
        5 -> compareValues((a as Holder).key, (b as Holder).key)
        // Kinds 6 to 9 all order lyric lines by ascending timeMs.
        6 -> compareValues((a as LyricLine).timeMs, (b as LyricLine).timeMs)
        7 -> compareValues((a as LyricLine).timeMs, (b as LyricLine).timeMs)
        8 -> compareValues((a as LyricLine).timeMs, (b as LyricLine).timeMs)
        9 -> compareValues((a as LyricLine).timeMs, (b as LyricLine).timeMs)
        else -> {
            val providerOrder = LrcLibLyricsRepository.DEFAULT_PROVIDERS
            // A source missing from DEFAULT_PROVIDERS gets index -1 and sorts ahead of every
            // listed provider; listed providers follow the list order.
            compareValues(providerOrder.indexOf((a as LyricProvider).source), providerOrder.indexOf((b as LyricProvider).source))
        }
    }
}
