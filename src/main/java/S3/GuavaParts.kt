package S3

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList

// Guava's collect classes as SharedEventHandler's d and a name them: ImmutableList and its Builder,
// and the package-private CollectPreconditions.checkNonnegative, ImmutableCollection.Builder's
// expandedCapacity and ImmutableList.asImmutableList, each handing on to Guava's public members.
// Nothing of the app reaches them.

typealias k0_2 = ImmutableList<*>
typealias M_2 = ImmutableList.Builder<Any?>

/** CollectPreconditions.checkNonnegative. */
object t_2 {
    fun c(name: String, value: Int) = Preconditions.checkArgument(value >= 0, "%s cannot be negative but was: %s", name, value)
}

/** ImmutableCollection.Builder.expandedCapacity: room for at least [minCapacity]. */
object J {
    fun f(oldCapacity: Int, minCapacity: Int): Int = maxOf(minCapacity, oldCapacity + (oldCapacity shr 1) + 1)
}

/** ImmutableList.asImmutableList: the first [size] elements. */
object P_2 {
    fun n(size: Int, elements: Array<Any?>): ImmutableList<*> = ImmutableList.copyOf(elements.copyOf(size))
}
