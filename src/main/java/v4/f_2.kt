/*
 * Gets the match that follows a given one by casting it to e_2 and calling c().
 */
package v4

internal object f_2 : (d_2) -> e_2? {
    override fun invoke(match: d_2): e_2? = (match as e_2).c()
}
