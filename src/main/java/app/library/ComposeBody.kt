/*
 * Captures every argument of one SearchContent call, so invoking this object with a composer
 * repeats that call with the stored values. The incoming changed argument is ignored, and only the
 * bit fields are adjusted on the way through.
 */
package app.library

import androidx.compose.ui.Modifier
import app.music.screen.SearchContent

class ComposeBody(
    val tag: String,
    val firstCallback: (Any?) -> Unit,
    val secondCallback: (Any?) -> Unit,
    val thirdCallback: (Any?) -> Unit,
    val enabled: Boolean,
    val style: g0.n_2,
    val leadingAction: () -> Unit,
    val trailingAction: () -> Unit,
    val state: Modifier,
    val changedBits: Int,
    val changedBits2: Int,
) : (P.q_2, Int) -> Unit {
    override fun invoke(composer: P.q_2, changed: Int) {
        // Setting the lowest bit of changedBits before P.d_2.c0 turns 4 into 5, for example.
        // changedBits2 is passed on unmodified.
        val updatedFlags = P.d_2.c0(changedBits or 1)
        SearchContent(
            tag,
            firstCallback,
            secondCallback,
            thirdCallback,
            enabled,
            style,
            leadingAction,
            trailingAction,
            state,
            composer,
            updatedFlags,
            changedBits2,
        )
    }
}
