package V4

/** An entry ItemComparator kind 5 orders by its key. */
class Holder(val key: Int)
