package A0

import Y0.n_2

/** Owner lookups (Compose's requireOwner). */
object g_2 {
    /** The owner of an embedded view's holder. */
    @JvmStatic
    fun w(holder: n_2): Any = holder.owner
}
