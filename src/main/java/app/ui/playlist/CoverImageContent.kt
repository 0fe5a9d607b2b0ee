/*
 * Supplies four four-argument content blocks for a Coil SubcomposeAsyncImage: three draw a
 * MusicNote icon for the Error state, and one draws an a2_2 child at size 24 for the Loading
 * state. invoke picks the branch from index. Each branch casts scope, state, composer and change
 * bits, then either skips through composer.U() or draws. The loading branch and the centered
 * placeholder run the same hand-built sequence of composer calls around their child, while the
 * other two call K0_2.b directly with a size modifier.
 */
package app.ui.playlist

import M.K0_2
import M.a2_2
import M.s0_2
import M.u0_2
import P.*
import M.s
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import kotlin.jvm.internal.Lambda

/**
 * 封面图片加载中与占位状态的内容，按 index 选择要绘制的内容。
 */
class CoverImageContent(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), n4.g_2 {

    /**
     * Each constant takes four arguments: scope, state, composer and change bits. The placeholders
     * cast state to Coil's Error and the loading indicator casts it to Loading, so each needs the
     * matching state type.
     */
    companion object {
        /**
         * Indices 0 to 3 follow the when in invoke, and any other index draws the small
         * placeholder.
         */
        @JvmField val PLACEHOLDER_ICON = CoverImageContent(4, 0)
        @JvmField val LOADING_INDICATOR = CoverImageContent(4, 1)
        @JvmField val CENTERED_PLACEHOLDER_ICON = CoverImageContent(4, 2)
        @JvmField val SMALL_PLACEHOLDER_ICON = CoverImageContent(4, 3)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (index) {
            0 -> placeholderIcon(p1, p2, p3, p4)
            1 -> loadingIndicator(p1, p2, p3, p4)
            2 -> centeredPlaceholderIcon(p1, p2, p3, p4)
            else -> smallPlaceholderIcon(p1, p2, p3, p4)
        }
        return a4.q_2.a
    }

    private fun placeholderIcon(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val scope = p1 as SubcomposeAsyncImageScope
        val state = p2 as AsyncImagePainter.State.Error
        val composer = p3 as q_2
        val changed = (p4 as Number).toInt()
        // The mask 0x281 is 641; changed 128 or 130 leaves 128 and may skip when composer.F() is
        // true, while changed 129 leaves 129 and always draws.
        if ((changed and 0x281) == 128 && composer.F()) {
            composer.U()
        } else {
            // This placeholder uses size 36, the small one uses 20, and the centered one passes no
            // size modifier.
            K0_2.b(Icons.Filled.MusicNote, null, androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 36), (composer.l(u0_2.a) as s0_2).s, composer, 432, 0)
        }
        return a4.q_2.a
    }

    private fun loadingIndicator(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val scope = p1 as SubcomposeAsyncImageScope
        val state = p2 as AsyncImagePainter.State.Loading
        val composer = p3 as q_2
        val changed = (p4 as Number).toInt()
        if ((changed and 0x281) == 128 && composer.F()) {
            composer.U()
        } else {
            // The plain base modifier is kept in a local so that both the container modifier and
            // the child's 24-size modifier at the end are built from it.
            val baseModifier = b0.n_2.b
            val modifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
            val alignment = b0.b_2.q
            val measurePolicy = v.o_2.e(alignment, false)
            // The hash is captured here, before composer.d0() runs, and is compared against
            // composer.P() in the hash step further down.
            val compositeKeyHash = composer.P_3
            val localMap = composer.n()
            val materialized = b0.a_2.d(composer, modifier)
            val constructorLambda = A0.k_2.b
            // The rest of the method runs only when composer.a is a P.e_2; otherwise P.d_2.M() is
            // called and a NullPointerException is thrown, unless M() throws first.
            if (composer.a !is P.e_2) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            // composer.O selects the path: true hands constructorLambda to composer.m, false calls
            // composer.m0() instead.
            if (composer.O) {
                composer.m(constructorLambda)
            } else {
                composer.m0()
            }
            // The three P.d_2.Y calls pair measurePolicy, localMap and materialized with different
            // A0.k_2 fields, and materialized is written last, after the hash step.
            P.d_2.Y(composer, measurePolicy, A0.k_2.f)
            P.d_2.Y(composer, localMap, A0.k_2.e)
            val setCompositeKeyHash = A0.k_2.g
            // The hash call runs when composer.O is true or the current composer.P() differs from
            // the captured value; with O false and an unchanged value it is skipped.
            if (composer.O || composer.P() != compositeKeyHash) {
                androidx.media3.session.d_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            P.d_2.Y(composer, materialized, A0.k_2.d)
            // The child is drawn after every Y call and before composer.r(true), which runs only
            // on the drawing path.
            a2_2.a(androidx.compose.foundation.layout.c_2.l(baseModifier, 24), 0L, 2, 0L, 0, composer, 390, 26)
            composer.r(true)
        }
        return a4.q_2.a
    }

    private fun centeredPlaceholderIcon(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val scope = p1 as SubcomposeAsyncImageScope
        val state = p2 as AsyncImagePainter.State.Error
        val composer = p3 as q_2
        val changed = (p4 as Number).toInt()
        if ((changed and 0x281) == 128 && composer.F()) {
            composer.U()
        } else {
            // This is the same sequence as loadingIndicator, except that the modifier is built
            // inline and the child drawn before composer.r(true) is a MusicNote icon.
            val modifier = androidx.compose.foundation.layout.c_2.c(b0.n_2.b, 1.0f)
            val alignment = b0.b_2.q
            val measurePolicy = v.o_2.e(alignment, false)
            val compositeKeyHash = composer.P_3
            val localMap = composer.n()
            val materialized = b0.a_2.d(composer, modifier)
            val constructorLambda = A0.k_2.b
            if (composer.a !is P.e_2) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.m(constructorLambda)
            } else {
                composer.m0()
            }
            P.d_2.Y(composer, measurePolicy, A0.k_2.f)
            P.d_2.Y(composer, localMap, A0.k_2.e)
            val setCompositeKeyHash = A0.k_2.g
            if (composer.O || composer.P() != compositeKeyHash) {
                androidx.media3.session.d_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            P.d_2.Y(composer, materialized, A0.k_2.d)
            // No size modifier is passed here, unlike the 36 and 20 variants.
            K0_2.b(Icons.Filled.MusicNote, null, null, (composer.l(u0_2.a) as s0_2).s, composer, 48, 4)
            composer.r(true)
        }
        return a4.q_2.a
    }

    private fun smallPlaceholderIcon(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val scope = p1 as SubcomposeAsyncImageScope
        val state = p2 as AsyncImagePainter.State.Error
        val composer = p3 as q_2
        val changed = (p4 as Number).toInt()
        if ((changed and 0x281) == 128 && composer.F()) {
            composer.U()
        } else {
            K0_2.b(Icons.Filled.MusicNote, null, androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 20), (composer.l(u0_2.a) as s0_2).s, composer, 432, 0)
        }
        return a4.q_2.a
    }
}
