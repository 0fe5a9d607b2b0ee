/*
 * Holds eighteen shared instances of one three-argument function class, each fixed to an index
 * from 0 to 17 by the companion object, and a single invoke that switches on that index to draw
 * one block of settings content. Callers pass the composer as the second argument and an integer
 * flags value as the third, and no branch reads the first argument. Each branch first masks the
 * flags and calls composer.U() instead of drawing when the test passes and composer.F() returns
 * true. Indexes 0 and 13 build a layout node through the composer before drawing their children,
 * while every other index makes a single o3_2.b call with a literal or resource text. Index 17 and
 * any other value outside 0 to 16 fall through to the else branch.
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
 * Composable content blocks for the settings screens; [index] selects which block is drawn.
 */
class ComposeButtonLambdas(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), (Any?, Any?, Any?) -> Any? {
    /**
     * Every instance is built with arity 3 to match invoke's three parameters, and index is its
     * only state; it is a val fixed at construction, so an instance always draws the same block.
     */
    companion object {
        @JvmField val cookieCardContent = ComposeButtonLambdas(3, 0)
        @JvmField val cancelButton = ComposeButtonLambdas(3, 1)
        @JvmField val doneButton = ComposeButtonLambdas(3, 2)
        @JvmField val restoreButton = ComposeButtonLambdas(3, 3)
        @JvmField val closeButton = ComposeButtonLambdas(3, 4)
        @JvmField val backButton = ComposeButtonLambdas(3, 5)
        @JvmField val exportButton = ComposeButtonLambdas(3, 6)
        @JvmField val restoreJsonButton = ComposeButtonLambdas(3, 7)
        @JvmField val editButton = ComposeButtonLambdas(3, 8)
        @JvmField val removeButton = ComposeButtonLambdas(3, 9)
        @JvmField val finishButton = ComposeButtonLambdas(3, 10)
        @JvmField val editAlternateButton = ComposeButtonLambdas(3, 11)
        @JvmField val removeAlternateButton = ComposeButtonLambdas(3, 12)
        @JvmField val cardDescriptionSection = ComposeButtonLambdas(3, 13)
        @JvmField val logoutButton = ComposeButtonLambdas(3, 14)
        @JvmField val webLoginButton = ComposeButtonLambdas(3, 15)
        @JvmField val inputCredentialButton = ComposeButtonLambdas(3, 16)
        @JvmField val importButton = ComposeButtonLambdas(3, 17)
    }

    /**
     * Returns Unit on every path, so callers get nothing back and all work is done through the
     * composer. p1 must be a P.q_2 and p2 a Number, or the casts throw ClassCastException before
     * anything is drawn.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p1 as P.q_2
                // The mask keeps three bits of changed: changed = 16 gives 16 and may skip, while
                // changed = 17 gives 17 and always draws. Because && short-circuits, composer.F()
                // is only called when the masked value equals 16.
                val changed = (p2 as Number).toInt()
                // Skip recomposition when nothing changed
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // modifier is the base for the row, the icon size at 77 and the spacer at 78,
                    // so changing it affects all three.
                    val modifier = b0.n_2.b
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 20, 32)
                    val verticalAlignment = b0.b_2.z
                    // The measure policy combines v.k_2.c with the alignment read at 51 and passes
                    // 48 with the composer, where index 13 passes 6.
                    val measurePolicy = v.t_2.a(v.k_2.c, verticalAlignment, composer, 48)
                    // compositeKeyHash is read before d0() is called, so the comparison at 70 uses
                    // the value from before the node is emitted.
                    val compositeKeyHash = composer.P_3
                    val localMap = composer.n()
                    val materialized = b0.a_2.d(composer, rowModifier)
                    val constructor = A0.k_2.b
                    // Emit the layout node
                    if (composer.a !is P.e_2) {
                        // M() is called only when composer.a is not a P.e_2, and always before
                        // d0().
                        P.d_2.M()
                    }
                    composer.d0()
                    // composer.O selects the path: when true the constructor from A0.k_2.b goes to
                    // m(), otherwise m0() is called with no argument. The same flag also forces
                    // the key-hash step at 70.
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.m0()
                    }
                    // The three Y calls pair a value with a distinct A0.k_2 field (f, e, then d),
                    // with the key-hash step between the second and third; index 13 uses the same
                    // order, so a change here should be mirrored there.
                    P.d_2.Y(composer, measurePolicy, A0.k_2.f)
                    P.d_2.Y(composer, localMap, A0.k_2.e)
                    val setCompositeKeyHash = A0.k_2.g
                    // The q call runs when composer.O is true or composer.P() differs from the
                    // hash read at 53, and is skipped otherwise. compositeKeyHash is passed as
                    // both the first and third arguments.
                    if (composer.O || composer.P() != compositeKeyHash) {
                        androidx.media3.session.d_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    P.d_2.Y(composer, materialized, A0.k_2.d)
                    // tint combines 0.5f with color field s of the s0_2 read through u0_2.a, and
                    // the icon is sized by applying 36 to modifier; K0_2.b gets 432 and 0 as
                    // trailing integers, as in the icon branches of the dialog class.
                    val icon = s0.c_2.Q()
                    val colorScheme = u0_2.a
                    val tint = i0.t_2.b(0.5f, (composer.l(colorScheme) as s0_2).s)
                    K0_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 36), tint, composer, 432, 0)
                    // Between the icon and the text, c_2.g applies 10 to modifier and the result
                    // goes to v.c_2.b.
                    v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 10))
                    // Unlike most button branches the label comes from a resource through a.a_2.C,
                    // and it is drawn with style field k and the same color field s that the tint
                    // is derived from.
                    val text = a.a_2.C(2131427666, composer)
                    val style = (composer.l(s3_2.a) as r3_2).k
                    o3_2.b(text, null, (composer.l(colorScheme) as s0_2).s, 0L, null, null, null, 0L, null, U0.i_2(3), 0L, 0,
                        false, 0, 0, null, style, composer, 0, 0, 65018)
                    // Indexes 0 and 13 are the only branches that call d0(), and each ends with
                    // r(true); keep the two calls together when editing either branch.
                    composer.r(true)
                }
            }
            // Indexes 1, 3, 4, 5, 6, 7, 10 and the else branch differ only in their literal text;
            // each passes 6, 0 and 131070 as trailing integers.
            1 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u53d6\u6d88", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            // Index 2 adds O0.k_2.s as the sixth argument and changes the trailing integers to
            // 196614 and 131038; index 10 uses the same literal but without that argument.
            2 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5b8c\u6210", null, 0L, 0L, null, O0.k_2.s, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 196614, 0, 131038)
                }
            }
            3 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u6062\u590d", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            4 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5173\u95ed", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            5 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u8fd4\u56de", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            6 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5bfc\u51fa\u5168\u90e8\u51ed\u8bc1\u81f3\u526a\u8d34\u677f", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            7 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u4ece JSON \u6062\u590d\u51ed\u8bc1", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            // Indexes 8 and 11 draw the same resource, 2131427329, and 9 and 12 share 2131427328;
            // these resource branches pass 0 instead of 6 as the first trailing integer.
            8 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427329, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427328, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5b8c\u6210", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            11 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427329, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            12 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(a.a_2.C(2131427328, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070)
                }
            }
            // Index 13 emits a node the same way as index 0, but from a modifier built by b_2.i
            // with 16 and a measure policy from v.k_2.g(6) and b0.b_2.y with flag 6.
            13 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.b_2.i(b0.n_2.b, 16)
                    val measurePolicy = v.t_2.a(v.k_2.g(6), b0.b_2.y, composer, 6)
                    val compositeKeyHash = composer.P_3
                    val localMap = composer.n()
                    val materialized = b0.a_2.d(composer, columnModifier)
                    val constructor = A0.k_2.b
                    // Emit the layout node
                    if (composer.a !is P.e_2) {
                        P.d_2.M()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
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
                    // typography and colorScheme are each read through composer.l twice, once for
                    // the title and once for the body.
                    val typography = s3_2.a
                    val titleStyle = (composer.l(typography) as r3_2).m
                    val fontWeight = O0.k_2.s
                    val colorScheme = u0_2.a
                    // The title takes color field q and fontWeight O0.k_2.s, with trailing
                    // integers 196614, 0 and 65498.
                    o3_2.b("\u8bf4\u660e", null, (composer.l(colorScheme) as s0_2).q, 0L, null, fontWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleStyle, composer, 196614, 0, 65498)
                    val bodyStyle = (composer.l(typography) as r3_2).l
                    // The body adds s0.c_2.S(20) as the eleventh argument and passes 6 as the
                    // second trailing integer, the only text call in this class that does so; its
                    // color is field s rather than the title's q.
                    o3_2.b("\u914d\u7f6e\u6309\u94ae\u5355\u72ec\u7ba1\u7406\u641c\u7d22\u3001\u63a8\u8350\u548c\u63a2\u7d22\u663e\u793a\u8303\u56f4\uff1b\u8d26\u53f7\u6309\u94ae\u7528\u4e8e\u767b\u5f55\u4e0e\u6388\u6743\u3002",
                        null, (composer.l(colorScheme) as s0_2).s, 0L, null, null, null, 0L, null, null, s0.c_2.S(20), 0, false,
                        0, 0, null, bodyStyle, composer, 6, 6, 64506)
                    composer.r(true)
                }
            }
            // Indexes 14, 15 and 16 pass O0.k_2.r where index 2 passes O0.k_2.s, with the same
            // 196614 and 131038 integers.
            14 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u9000\u51fa\u767b\u5f55", null, 0L, 0L, null, O0.k_2.r, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196614, 0, 131038)
                }
            }
            15 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u7f51\u9875\u767b\u5f55", null, 0L, 0L, null, O0.k_2.r, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196614, 0, 131038)
                }
            }
            16 -> {
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u8f93\u5165\u51ed\u8bc1", null, 0L, 0L, null, O0.k_2.r, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196614, 0, 131038)
                }
            }
            else -> {
                // Matches index 17 and any other value not listed above, so an instance built with
                // an unlisted index draws this text instead of failing.
                val composer = p1 as P.q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b("\u5bfc\u5165", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
        }
        // Unit is returned after the when for every index, including when a branch took the U()
        // path.
        return Unit
    }
}
