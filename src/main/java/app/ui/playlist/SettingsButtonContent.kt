/*
 * Supplies fifteen three-argument content blocks, which dispatch maps onto nine private drawing
 * methods, with several indices sharing one method. Each method casts its first argument to a
 * scope type, its second to q_2 and its third to an Int of change bits. It skips to composer.U()
 * when the masked bits equal 16 and composer.F() is true, and otherwise draws. Labels draw through
 * o3_2.b, icons through K0_2.b, spacers through v.c_2.b and dividers through z0_2.f. Labels expect
 * a j0_2 scope, list spacers and dividers a w.d_2, and grid spacers an x.i_2, so a mismatched
 * scope makes the cast throw.
 */
package app.ui.playlist

import M.B
import M.K0_2
import M.a
import M.o3_2
import M.r3_2
import M.s0_2
import M.s3_2
import M.u0_2
import M.n
import M.z0_2
import P.F
import P.U
import P.l
import P.q_2
import v.j0_2
import kotlin.jvm.internal.Lambda

/**
 * 按钮文字、列表间距与分隔线的组合内容，按 index 选择要绘制的内容。
 */
class SettingsButtonContent(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), n4.f_2 {

    /**
     * Constants with numbered suffixes are separate instances whose indices route to the same
     * method as their unnumbered partner, so each group draws identically.
     */
    companion object {
        @JvmField val SAVE = SettingsButtonContent(3, 0)
        @JvmField val BACK_TO_RECOMMEND = SettingsButtonContent(3, 1)
        @JvmField val LIST_SPACER = SettingsButtonContent(3, 2)
        @JvmField val VIEW_MORE = SettingsButtonContent(3, 3)
        @JvmField val LOGIN = SettingsButtonContent(3, 4)
        @JvmField val LIST_DIVIDER = SettingsButtonContent(3, 5)
        @JvmField val LIST_SPACER_2 = SettingsButtonContent(3, 6)
        @JvmField val LIST_DIVIDER_2 = SettingsButtonContent(3, 7)
        @JvmField val LIST_DIVIDER_3 = SettingsButtonContent(3, 8)
        @JvmField val CANCEL = SettingsButtonContent(3, 9)
        @JvmField val LIST_SPACER_3 = SettingsButtonContent(3, 10)
        @JvmField val LIST_SPACER_4 = SettingsButtonContent(3, 11)
        @JvmField val GRID_SPACER = SettingsButtonContent(3, 12)
        @JvmField val GRID_SPACER_2 = SettingsButtonContent(3, 13)
        @JvmField val PLAY_ALL = SettingsButtonContent(3, 14)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = dispatch(p1, p2, p3)

    private fun dispatch(p1: Any?, p2: Any?, p3: Any?): Any {
        // Index 14, and any index outside 0 to 13, falls through to playAllLabel.
        when (index) {
            0 -> saveLabel(p1, p2, p3)
            1 -> backToRecommendLabel(p1, p2, p3)
            2, 6, 10, 11 -> listSpacer(p1, p2, p3)
            3 -> viewMoreLabel(p1, p2, p3)
            4 -> loginLabel(p1, p2, p3)
            5, 7, 8 -> listDivider(p1, p2, p3)
            9 -> cancelLabel(p1, p2, p3)
            12, 13 -> gridSpacer(p1, p2, p3)
            else -> playAllLabel(p1, p2, p3)
        }
        return a4.q_2.a
    }

    private fun saveLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        // The mask 0x51 is 81; changed 16 or 18 leaves 16 and may skip when composer.F() is true,
        // while changed 17 leaves 17 and always draws.
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            o3_2.b("保存", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
        return a4.q_2.a
    }

    private fun cancelLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // Like the save label, only the text is given, with every other slot at its null, zero
            // or false value.
            o3_2.b("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
        return a4.q_2.a
    }

    private fun viewMoreLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // The text style n and color field a are read from the composer, and the same field a
            // later tints the arrow, so the text and the icon share one color.
            val textStyle = (composer.l(s3_2.a) as r3_2).n
            val localColorScheme = u0_2.a
            // The icon that follows carries the same 查看更多 string as its description, alongside the
            // visible text.
            o3_2.b("查看更多", null, (composer.l(localColorScheme) as s0_2).a, 0L, null, O0.k_2.q, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196614, 0, 65498)
            val icon = p4.a_2.t()
            val tint = (composer.l(localColorScheme) as s0_2).a
            K0_2.b(icon, "查看更多", androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 16), tint, composer, 432, 0)
        }
        return a4.q_2.a
    }

    private fun backToRecommendLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // This label uses the plain default slots, matching the save and cancel labels rather
            // than the styled login label.
            o3_2.b("返回推荐列表", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
        return a4.q_2.a
    }

    private fun listSpacer(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as w.d_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // The list and grid spacers both pass 88 to c_2.g and differ only in the scope type
            // they cast.
            v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(b0.n_2.b, 88))
        }
        return a4.q_2.a
    }

    private fun loginLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // The login label passes the text style n from s3_2, as viewMore and playAll do,
            // unlike the plain save, cancel and back labels.
            o3_2.b("去登录", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.l(s3_2.a) as r3_2).n, composer, 6, 0, 65534)
        }
        return a4.q_2.a
    }

    private fun listDivider(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as w.d_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            val modifier = b0.n_2.b
            // The divider color is field B of the looked-up s0_2, passed to i0.t_2.b together with
            // 0.35f.
            val divideColor = i0.t_2.b(0.35f, (composer.l(u0_2.a) as s0_2).B)
            // The modifier is built by b_2.k from the base modifier with 0.0f, 4 and 1 before
            // being handed to z0_2.f.
            z0_2.f(
                androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 4, 1),
                0.0f, divideColor, composer, 6, 2
            )
        }
        return a4.q_2.a
    }

    private fun gridSpacer(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as x.i_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // Only the w.d_2 versus x.i_2 cast distinguishes this from listSpacer, so a grid
            // constant passed a list scope throws at the cast.
            v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(b0.n_2.b, 88))
        }
        return a4.q_2.a
    }

    private fun playAllLabel(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as j0_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.F()) {
            composer.U()
        } else {
            // This icon passes 0L as its color, unlike every other icon in these blocks, which
            // reads a color from s0_2.
            K0_2.b(p4.a_2.x(), "播放全部", androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 18), 0L, composer, 432, 8)
            // A spacer built with c_2.p(4) separates the icon from the 播放全部 text.
            v.c_2.b(composer, androidx.compose.foundation.layout.c_2.p(4))
            o3_2.b("播放全部", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.l(s3_2.a) as r3_2).n, composer, 6, 0, 65534)
        }
        return a4.q_2.a
    }
}
