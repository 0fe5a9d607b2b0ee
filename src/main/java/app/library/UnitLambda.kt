/*
 * A () -> Unit that does nothing whatever its kind; FIRST and SECOND are shared instances with
 * kinds 0 and 1.
 */
package app.library

class UnitLambda(
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val FIRST = UnitLambda(0)
        val SECOND = UnitLambda(1)
    }
}
