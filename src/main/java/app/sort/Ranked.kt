package app.sort

/** Something ItemComparator kind 0 orders by rank, highest first. */
interface Ranked {
    fun rank(): Int
}
