package v4

/**
 * A sequence of the index ranges of [input] that lie between the matches found by [d], searching from [b].
 * A positive [c] caps the number of ranges returned; the last one then covers the rest of [input].
 *
 * @param d A function that takes [input] and a search position and returns the index and length of the next match,
 * or null if there is none.
 */
class c_2(
        val input: CharSequence,
        val b: Int,
        val c: Int,
        val d: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    /**
     * Each iterator holds its own position, so the sequence can be iterated more than once.
     */
    override fun iterator(): Iterator<IntRange> = b_2(this)
}
