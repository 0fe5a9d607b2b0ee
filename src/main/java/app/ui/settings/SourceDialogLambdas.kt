/*
 * Holds nine shared instances of a two-argument function class, each fixed by the companion object
 * to an index from 0 to 8, and an invoke that switches on that index to draw one small block for
 * the source dialogs. The composer arrives as the first argument and the integer flags as the
 * second, the reverse of the three-argument button class. Each branch masks the flags with 0xb and
 * calls composer.U() instead of drawing when the result is 2 and composer.F() is true. Branches
 * draw either one o3_2.b text or one K0_2.b icon, and index 8 or any unlisted index draws nothing.
 */
package app.ui.settings

import M.K0_2
import M.o3_2
import M.r3_2
import M.s0_2
import M.s3_2
import M.u0_2
import M.*
import P.*
import kotlin.jvm.internal.Lambda

/**
 * Composable content blocks for the source dialogs; [index] selects which block is drawn.
 */
class SourceDialogLambdas(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    /**
     * Arity 2 matches invoke's two parameters; index is a val fixed at construction and is the
     * only state.
     */
    companion object {
        @JvmField val pasteCookieHint = SourceDialogLambdas(2, 0)
        @JvmField val pasteJsonHint = SourceDialogLambdas(2, 1)
        @JvmField val sourceIcon = SourceDialogLambdas(2, 2)
        @JvmField val emptyStateLabel = SourceDialogLambdas(2, 3)
        @JvmField val audioSourceTitle = SourceDialogLambdas(2, 4)
        @JvmField val deleteAudioSourceButton = SourceDialogLambdas(2, 5)
        @JvmField val labelText = SourceDialogLambdas(2, 6)
        @JvmField val sourceSeparator = SourceDialogLambdas(2, 7)
        @JvmField val noopContent = SourceDialogLambdas(2, 8)
    }

    /**
     * p0 must be a P.q_2 and p1 a Number, or the casts throw. With the 0xb mask, p1 = 2 gives 2
     * and may skip, while p1 = 3 gives 3 and always draws.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p0 as P.q_2
                // Skip recomposition when nothing changed
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u7c98\u8d34 Cookie \u6216\u51ed\u8bc1 JSON...", null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            1 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5728\u6b64\u7c98\u8d34\u5907\u4efd JSON...", null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            // Icon branches 2, 5 and 7 size the icon from b0.n_2.b with c_2.l and pass 432 and 0;
            // only index 5 passes a non-null second argument.
            2 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val icon = P4.d_2.X()
                    val tint = (composer.l(u0_2.a) as s0_2).s
                    K0_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 18), tint, composer, 432, 0)
                }
            }
            3 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427560, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            // Index 4 is the only text here that passes a style, field g of the r3_2 read through
            // s3_2.a, and it uses 65534 where the other texts use 131070.
            4 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u97f3\u6e90\u7ba1\u7406", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, (composer.l(s3_2.a) as r3_2).g, composer, 6, 0, 65534)
                }
            }
            5 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // tint applies i0.t_2.b with 0.6f to color field s, and the icon is sized 16.
                    val icon = a.a_2.o()
                    val tint = i0.t_2.b(0.6f, (composer.l(u0_2.a) as s0_2).s)
                    K0_2.b(icon, "\u5220\u9664\u97f3\u6e90", androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 16),
                        tint, composer, 432, 0)
                }
            }
            6 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427554, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            // Index 7 sizes its icon with SettingsDimens.iconSize instead of a literal, and takes
            // color field o without the i0.t_2.b step used in index 5.
            7 -> {
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val icon = a.a_2.n()
                    val tint = (composer.l(u0_2.a) as s0_2).o
                    K0_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(b0.n_2.b, SettingsDimens.iconSize), tint, composer, 432, 0)
                }
            }
            else -> {
                // Reached by index 8 and any unlisted index; when the skip test fails nothing is
                // drawn at all.
                val composer = p0 as P.q_2
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.U()
                }
            }
        }
        // Unit is returned for every index.
        return Unit
    }
}
