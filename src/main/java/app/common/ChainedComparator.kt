package app.common

import app.sort.ItemComparator

/** Orders by [first], and items that tie there by ItemComparator([kind]) (a thenComparing pair). */
internal class ChainedComparator(private val first: Comparator<Any>, private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int =
        first.compare(a, b).takeIf { it != 0 } ?: ItemComparator(kind).compare(a, b)
}
