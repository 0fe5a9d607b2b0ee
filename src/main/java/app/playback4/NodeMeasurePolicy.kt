/*
 * Measures a node by laying out a paragraph from the inputs held in its delegate node.a. The
 * measure method reads the previous result from the node without tracking that read. It reuses the
 * old paragraph when every layout input and the relevant constraints match, and otherwise lays out
 * a new one. A changed result is published into node.i, passed to onResult and followed by a0_2.s
 * with scope and registry, while the baseline and final size are reported on every pass. The
 * delegate's a(layoutDirection) must run before its j intrinsics are read, or an
 * IllegalStateException is thrown.
 */
package app.playback4

import D.K0_2
import D.a0_2
import D.e0_2
import D.g_2

class NodeMeasurePolicy(
    @JvmField val node: e0_2,
    @JvmField val onResult: (J0.F_2) -> Unit,
    @JvmField val scope: P0.x_2,
    @JvmField val registry: P0.r_2,
    @JvmField val density: V0.b_2,
    @JvmField val mode: Int,
) : y0.G_2 {
    /**
     * Sets the layout direction on the delegate before reading its intrinsics, then returns a0_2.l
     * of intrinsics.f().
     */
    override fun c(
        measure: y0.n_2, children: List<*>, height: Int
    ): Int {
        val node=node
        node.a.a(measure.getLayoutDirection())
        val intrinsics = node.a.j
            ?: throw IllegalStateException("layoutIntrinsics must be called first")
        return a0_2.l(intrinsics.f())
    }

    override fun e(
        measure: y0.I,
        children: List<*>,
        constraints: Long
    ): y0.H_2 {
        val node=node
        // read the previous layout without registering a snapshot read
        val snapshot = Z.s_2.c()
        val readObserver = snapshot?.f()
        val nonObservable = Z.s_2.d(snapshot)
        // finally restores the snapshot state even if node.d() throws.
        val oldProxy = try {
            node.d()
        } finally {
            Z.s_2.f(snapshot, nonObservable, readObserver)
        }
        val oldResult= oldProxy?.a

        val delegate = node.a
        val layoutDirection = measure.getLayoutDirection()
        val overflow = delegate.f
        val softWrap = delegate.e
        val maxLines = delegate.c
        val newResult: J0.F_2 = run {
            // reuse the previous paragraph when nothing affecting layout changed
            if (oldResult != null) {
                val paragraph = oldResult.b
                // Reuse requires paragraph.a.c() to be false and every stored input to equal the
                // delegate's current one, with the layout direction compared by identity.
                if (!paragraph.a.c()) {
                    val input = oldResult.a
                    if (input.a == delegate.a && input.b.c(delegate.b) && input.c == delegate.i
                        && input.d == maxLines && input.e == softWrap && p4.a_2.n(input.f, overflow) && input.g == delegate.g
                        && input.h === layoutDirection && input.i == delegate.h) {
                        val minWidth = V0.a_2.j(constraints)
                        val oldConstraints = input.j
                        // Besides an equal minimum width, reuse needs either softWrap off with
                        // overflow not matching 2, or unchanged h and g constraint values. The old
                        // paragraph is then kept, and only the constraints are replaced in the new
                        // input.
                        if (minWidth == V0.a_2.j(oldConstraints) && (!softWrap && !p4.a_2.n(overflow, 2)
                                    || V0.a_2.h(constraints) == V0.a_2.h(oldConstraints) && V0.a_2.g(constraints) == V0.a_2.g(oldConstraints))) {
                            val layoutInput = J0.E_2(input.a, delegate.b, input.c, input.d, input.e, input.f, input.g, input.h, input.i, constraints)
                            val size = s0.c_2.y(constraints, p4.a_2.b(a0_2.l(paragraph.d), a0_2.l(paragraph.e)))
                            return@run J0.F_2(layoutInput, paragraph, size)
                        }
                    }
                }
            }
            delegate.a(layoutDirection)
            val minWidth = V0.a_2.j(constraints)
            // Width is unbounded when softWrap is off and overflow does not match 2, or when
            // V0.a_2.d reports false for the constraints.
            var maxWidth = if (!softWrap && !p4.a_2.n(overflow, 2) || !V0.a_2.d(constraints)) {
                Int.MAX_VALUE
            } else {
                V0.a_2.h(constraints)
            }
            // Without softWrap and with overflow matching 2, a single line is used; otherwise
            // maxLines applies.
            val lines = if (!softWrap && p4.a_2.n(overflow, 2)) 1 else maxLines
            if (minWidth != maxWidth) {
                val intrinsics = delegate.j
                    ?: throw IllegalStateException("layoutIntrinsics must be called first")
                maxWidth = V3.b_2.r(a0_2.l(intrinsics.f()), minWidth, maxWidth)
            }
            val intrinsics = delegate.j
                ?: throw IllegalStateException("layoutIntrinsics must be called first")
            val maxHeight = V0.a_2.g(constraints)
            val minClamped = Math.min(0, 262142)
            // Bounded widths are capped at 262142, so for example 300000 becomes 262142;
            // minClamped is always 0.
            val widthLimit = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            val heightLimit = s0.c_2.j(if (widthLimit == Int.MAX_VALUE) minClamped else widthLimit)
            val heightMax = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE
            val paragraphConstraints = s0.c_2.b(minClamped, widthLimit, Math.min(heightLimit, 0), heightMax)
            val paragraph = J0.n_2(intrinsics, paragraphConstraints, lines, p4.a_2.n(overflow, 2))
            val size = s0.c_2.y(constraints, p4.a_2.b(a0_2.l(paragraph.d), a0_2.l(paragraph.e)))
            val layoutInput = J0.E_2(delegate.a, delegate.b, delegate.i, delegate.c, delegate.e, delegate.f, delegate.g, layoutDirection, delegate.h, constraints)
            J0.F_2(layoutInput, paragraph, size)
        }
        // Equal results skip publishing, onResult and a0_2.s, so an unchanged layout notifies
        // nothing.
        val check =
            newResult == oldResult
        if (!check) {
            // The new result is stored together with the previous proxy's c value, which is null
            // when there was no earlier proxy.
            node.i.setValue(
                K0_2(newResult,
                    oldProxy?.c)
            )
            node .p = false
            onResult.invoke(newResult)
            a0_2.s(
                node, scope, registry
            )
        }
        // Only mode 1 reports the rounded value of newResult.b.b(0); other modes store 0 through
        // density.u0.
        val baseline = if (mode == 1) {
            a0_2.l(newResult.b.b(0))
        } else 0
        node.g.setValue(
            V0.e_2(
                density
                    .u0(baseline)
            )
        )
        // newResult.c packs two ints: the upper 32 bits go as the first argument to M, and the
        // lower 32 bits, masked here, go as the second.
        val l = newResult.c and 4294967295L
        return measure
            .M(
                (newResult.c shr 32).toInt(),
                l.toInt(),
                mapOf(
                    y0.c_2.a to Math.round(newResult.d),
                    y0.c_2.b to Math.round(newResult.e),
                ),
                g_2.p
            )
    }

}
