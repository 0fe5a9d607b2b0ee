/*
 * Stores up to six values of mixed types together with a variant number and a flags word. When
 * invoked with a composer and an int, it casts the values back and forwards them to one composable
 * function chosen by the variant. Each secondary constructor either fixes the variant or takes it
 * as a parameter, and it puts its arguments into the six generic slots in its own order. As a
 * result, the slot that holds a given kind of value differs between variants. Invoke must read the
 * slots back in the order that matches the constructor used, and a slot of the wrong type fails
 * with ClassCastException at its cast.
 */
package app.artwork

import M.L_2
import M.k2_2
import M.q3_2
import M.y1
import app.home.discoverSection
import app.home.sectionHeader
import app.model.SongEntry
import app.player.PlayerModel
import app.player.PlayerUiState
import app.song.songItem
import app.ui.playlist.DiscoverCallback
import app.ui.playlist.DiscoverSection
import app.ui.playlist.PlaylistActions
import app.ui.playlist.PlaylistState
import kotlin.jvm.internal.Lambda
import o.H_2
import o.I
import p.i0_2
import v.p0_2

/**
 * Composable lambda that forwards its captured values to one of several composables,
 * selected by [variant].
 */
class DispatchLambda private constructor(
    val variant: Int,
    val flags: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Variant 4 stores its arguments in declaration order; unlike the other variants, its flags
     * reach k2_2.d as a plain leading argument.
     */
    constructor(
        flags: Int,
        first: Function2<Any?, Any?, Any?>,
        second: X.a_2,
        third: Function2<Any?, Any?, Any?>,
        fourth: Function2<Any?, Any?, Any?>,
        fifth: y1,
        sixth: Function2<Any?, Any?, Any?>
    ) : this(4, flags, first, second, third, fourth, fifth, sixth)

    /**
     * Variant 1 stores onClick in the second slot and shifts state, model and actions to slots
     * three to five; branch 1 undoes this so discoverSection gets them in this parameter order.
     */
    constructor(
        section: DiscoverSection,
        state: PlaylistState,
        model: PlayerModel,
        actions: PlaylistActions,
        onClick: Function0<Any?>,
        modifier: b0.q_2,
        flags: Int
    ) : this(1, flags, section, onClick, state, model, actions, modifier)

    /**
     * Variant 0 stores modifierProvider last, in the sixth slot, after the four click callbacks;
     * branch 0 passes it fourth to trackHeader, which restores this constructor's parameter order.
     */
    constructor(
        track: PlayerUiState,
        onPlayClick: B0.q_2,
        onPrevClick: B0.q_2,
        modifierProvider: B0.s_2,
        onNextClick: B0.q_2,
        onMoreClick: B0.q_2,
        flags: Int
    ) : this(0, flags, track, onPlayClick, onPrevClick, onNextClick, onMoreClick, modifierProvider)

    /**
     * The caller chooses the variant here, and the X.a_2 argument goes into the first slot, the
     * slot that branches 3 and 6 cast to X.a_2.
     */
    constructor(
        block: X.a_2,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        flags: Int,
        variant: Int
    ) : this(variant, flags, block, second, third, fourth, fifth, sixth)

    /**
     * The caller chooses the variant here, and the Function1 argument goes into the sixth slot,
     * the slot that branch 7 and the else branch cast to Function1.
     */
    constructor(
        first: Any?,
        sixth: Function1<Any?, Any?>,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        flags: Int,
        variant: Int
    ) : this(variant, flags, first, second, third, fourth, fifth, sixth)

    /**
     * Variant 7 stores transform in the sixth slot and moves alignment, keySelector and content up
     * one slot; branch 7 hands them to V3.c_2.b in this constructor's parameter order.
     */
    constructor(
        transition: i0_2,
        modifier: b0.q_2,
        transform: Function1<Any?, Any?>,
        alignment: b0.d_2,
        keySelector: Function1<Any?, Any?>,
        content: X.a_2,
        flags: Int
    ) : this(7, flags, transition, modifier, alignment, keySelector, content, transform)

    /**
     * Variant 5 names each parameter after its storage slot; branch 5 passes them to songItem in
     * this constructor's parameter order, with sixth coming second.
     */
    constructor(
        entry: SongEntry,
        sixth: B0.s_2,
        third: B0.s_2,
        fourth: B0.s_2,
        fifth: B0.s_2,
        second: A.m_2,
        flags: Int
    ) : this(5, flags, entry, second, third, fourth, fifth, sixth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Variants 0 to 7 each have their own branch, and every other value, including negative
        // ones, runs the androidx.compose.animation call in the else branch.
        when (variant) {
            0 -> {
                val composer = p1 as P.q_2
                // Sets bit 0 of flags before handing it to P.d_2.c0 as the changed argument; for
                // example, flags 6 becomes 7 before the call.
                val changed = P.d_2.c0(flags or 1)
                trackHeader(
                    first as PlayerUiState,
                    second as B0.q_2,
                    third as B0.q_2,
                    sixth as B0.s_2,
                    fourth as B0.q_2,
                    fifth as B0.q_2,
                    composer,
                    changed
                )
                return Unit
            }
            1 -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                discoverSection(
                    first as DiscoverSection,
                    third as PlaylistState,
                    fourth as PlayerModel,
                    fifth as PlaylistActions,
                    second as Function0<Any?>,
                    sixth as b0.q_2,
                    composer,
                    changed
                )
                return Unit
            }
            2 -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                sectionHeader(
                    first as String,
                    sixth as B0.s_2,
                    second as DiscoverCallback,
                    third as B0.q_2,
                    fourth as String,
                    fifth as b0.q_2,
                    composer,
                    changed
                )
                return Unit
            }
            3 -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                L_2.a(
                    first as X.a_2,
                    second as b0.q_2,
                    third as Function2<Any?, Any?, Any?>,
                    fourth as Function3<Any?, Any?, Any?, Any?>,
                    fifth as p0_2,
                    sixth as q3_2,
                    composer,
                    changed
                )
                return Unit
            }
            4 -> {
                val composer = p1 as P.q_2
                // This is the only branch that reads p2. When its two low bits equal 2 and
                // composer.F() returns true, composer.U() runs instead of k2_2.d; p2 = 6 gives 6
                // and 3 = 2, while p2 = 7 gives 3.
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Flags is passed unchanged as the first argument, and the trailing int is a
                    // fixed 0 rather than a value derived from flags.
                    k2_2.d(
                        flags,
                        first as Function2<Any?, Any?, Any?>,
                        second as X.a_2,
                        third as Function2<Any?, Any?, Any?>,
                        fourth as Function2<Any?, Any?, Any?>,
                        fifth as y1,
                        sixth as Function2<Any?, Any?, Any?>,
                        composer,
                        0
                    )
                }
                return Unit
            }
            5 -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                songItem(
                    first as SongEntry,
                    sixth as B0.s_2,
                    third as B0.s_2,
                    fourth as B0.s_2,
                    fifth as B0.s_2,
                    second as A.m_2,
                    composer,
                    changed
                )
                return Unit
            }
            6 -> {
                val composer = p1 as P.q_2
                // Unlike the other branches, this one sets bit 0 on the result of P.d_2.c0 instead
                // of on flags; flags 6 yields c0(6) or 1.
                val changed = P.d_2.c0(flags) or 1
                (first as X.a_2).f(
                    second as Float,
                    third as i0.t_2,
                    fourth as i0.t_2,
                    fifth as Float,
                    sixth as Float,
                    composer,
                    changed
                )
                return Unit
            }
            7 -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                V3.c_2.b(
                    first as i0_2,
                    second as b0.q_2,
                    sixth as Function1<Any?, Any?>,
                    third as b0.d_2,
                    fourth as Function1<Any?, Any?>,
                    fifth as X.a_2,
                    composer,
                    changed
                )
                return Unit
            }
            else -> {
                val composer = p1 as P.q_2
                val changed = P.d_2.c0(flags or 1)
                // Reads the sixth slot second, as Function1, which matches where the Function1
                // constructor stores it.
                androidx.compose.animation.a_2.d(
                    first as i0_2,
                    sixth as Function1<Any?, Any?>,
                    second as b0.q_2,
                    third as H_2,
                    fourth as I,
                    fifth as X.a_2,
                    composer,
                    changed
                )
                return Unit
            }
        }
    }
}
