/*
 * Stores a Modifier and flags. When invoked with a composer, it draws LoadingIndicator for kind 0
 * and hands the same arguments to v.o_2.a for any other kind.
 */
package app.library

import androidx.compose.ui.Modifier
import app.music.screen.LoadingIndicator

class ContentWrapper(
    val state: Modifier,
    val flags: Int,
    val kind: Int,
) : (P.q_2, Int) -> Unit {
    override fun invoke(composer: P.q_2, changed: Int) {
        when (kind) {
            0 -> {
                // Both branches set the lowest flag bit first, so flags 2 becomes 3.
                val updatedFlags = P.d_2.c0(flags or 1)
                LoadingIndicator(state, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = P.d_2.c0(flags or 1)
                v.o_2.a(state, composer, updatedFlags)
            }
        }
    }
}
