/*
 * Draws one of five fixed pieces of content: four icon calls labelled 清除, 返回, 刷新换批 and 播放, and one
 * text call with the paste hint. invoke hands its two arguments to dispatch, and the index set at
 * construction picks the branch. Each branch casts the first argument to q_2 and the second to an
 * Int of change bits, then either skips or draws. Every path returns a4.q_2.a, and nothing is kept
 * between calls besides the index.
 */
package app.ui.playlist

import M.K0_2
import M.o3_2
import M.s0_2
import M.u0_2
import P.q_2
import P.*
import M.*
import kotlin.jvm.internal.Lambda

/**
 * 图标与输入提示的组合内容，按 index 选择要绘制的内容。
 */
class CookieEditorActions(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), n4.e_2 {

    /**
     * All five constants pass arity 2 to match the two-argument invoke, and their indices 0 to 4
     * line up with the branches of dispatch.
     */
    companion object {
        @JvmField val CLEAR_ICON = CookieEditorActions(2, 0)
        @JvmField val BACK_ICON = CookieEditorActions(2, 1)
        @JvmField val REFRESH_ICON = CookieEditorActions(2, 2)
        @JvmField val PASTE_HINT = CookieEditorActions(2, 3)
        @JvmField val PLAY_ICON = CookieEditorActions(2, 4)
    }

    override fun invoke(p1: Any?, p2: Any?): Any = dispatch(p1, p2)

    private fun dispatch(p1: Any?, p2: Any?): Any {
        // Any index outside 0 to 3 falls to playIcon, so an unexpected index draws the play icon
        // rather than failing.
        when (index) {
            0 -> clearIcon(p1, p2)
            1 -> backIcon(p1, p2)
            2 -> refreshIcon(p1, p2)
            3 -> pasteHint(p1, p2)
            else -> playIcon(p1, p2)
        }
        return a4.q_2.a
    }

    private fun clearIcon(p1: Any?, p2: Any?): Any {
        val composer = p1 as q_2
        val changed = (p2 as Number).toInt()
        // Only when the masked bits equal 2 and composer.F() returns true does the call end at
        // composer.U(); changed 6 gives 6 and 0xB = 2 and may skip, while changed 3 gives 3 and
        // always draws.
        if ((changed and 0xB) == 2 && composer.F()) {
            composer.U()
        } else {
            // The clear and play icons take a size modifier (18 here, 20 for play), while back and
            // refresh pass null in that slot.
            K0_2.b(P4.l_2.s(), "清除", androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 18), (composer.l(u0_2.a) as s0_2).s, composer, 432, 0)
        }
        return a4.q_2.a
    }

    private fun backIcon(p1: Any?, p2: Any?): Any {
        val composer = p1 as q_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xB) == 2 && composer.F()) {
            composer.U()
        } else {
            K0_2.b(a.a_2.n(), "返回", null, (composer.l(u0_2.a) as s0_2).q, composer, 48, 4)
        }
        return a4.q_2.a
    }

    private fun refreshIcon(p1: Any?, p2: Any?): Any {
        val composer = p1 as q_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xB) == 2 && composer.F()) {
            composer.U()
        } else {
            // The refresh icon reads color field a of the looked-up s0_2, the same field as play,
            // while clear uses s and back uses q.
            K0_2.b(U2.a_2.R(), "刷新换批", null, (composer.l(u0_2.a) as s0_2).a, composer, 48, 4)
        }
        return a4.q_2.a
    }

    private fun pasteHint(p1: Any?, p2: Any?): Any {
        val composer = p1 as q_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xB) == 2 && composer.F()) {
            composer.U()
        } else {
            // Only the text string is supplied here; every other slot is passed as null, zero or
            // false.
            o3_2.b("在此粘贴 Cookie 或凭证 JSON...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
        return a4.q_2.a
    }

    private fun playIcon(p1: Any?, p2: Any?): Any {
        val composer = p1 as q_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0xB) == 2 && composer.F()) {
            composer.U()
        } else {
            K0_2.b(p4.a_2.x(), "播放", androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 20), (composer.l(u0_2.a) as s0_2).a, composer, 432, 0)
        }
        return a4.q_2.a
    }
}
