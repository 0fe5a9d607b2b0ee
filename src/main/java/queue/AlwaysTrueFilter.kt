/*
 * A song predicate that accepts every song, shared as a single instance.
 */
package queue

import lyrics.Song

class AlwaysTrueFilter : (Song) -> Boolean {
    override fun invoke(song: Song) = true
    companion object {
        val ALWAYS_TRUE = AlwaysTrueFilter()
    }
}
