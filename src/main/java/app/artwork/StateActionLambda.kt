/*
 * Writes a value fixed by the variant into one state holder captured at construction: null, a
 * DiscoverSection constant, true, false, or the opposite of the current Boolean or
 * ActionsCoordinator value. Each instance performs a single action, so the holder's value type
 * must match what its variant writes. The toggling variants cast the current value, and a null or
 * mismatched value makes that cast throw.
 */
package app.artwork

import P.*
import app.player.ActionsCoordinator
import app.player.PlayerUi
import app.ui.playlist.DiscoverSection
import kotlin.jvm.internal.Lambda

/**
 * Callback that writes a fixed or toggled value into [state], selected by [variant].
 */
class StateActionLambda(
    val state: P.X_2<Any?>,
    val variant: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val target = state
        when (variant) {
            0 -> {
                val key = artworkKey
                target.setValue(null)
            }
            1 -> target.setValue(null)
            2 -> target.setValue(DiscoverSection.TOPLISTS)
            3 -> target.setValue(DiscoverSection.PLAYLIST_SQUARE)
            4 -> target.setValue(DiscoverSection.ARTISTS)
            5 -> target.setValue(DiscoverSection.DAILY_SONGS)
            6 -> target.setValue(DiscoverSection.RECOMMEND_PLAYLISTS)
            7 -> target.setValue(false)
            8 -> target.setValue(false)
            9 -> target.setValue(true)
            10 -> target.setValue(null)
            // Variants 11 and 12 do not call setValue here; they pass the holder with true or
            // false to U2.a_2.z.
            11 -> U2.a_2.z(target, true)
            12 -> U2.a_2.z(target, false)
            13 -> target.setValue(false)
            14 -> target.setValue(false)
            15 -> target.setValue(false)
            16 -> {
                // The current value must be a non-null Boolean or the cast throws; true becomes
                // false and false becomes true.
                val showCommentsValue = target.getValue() as Boolean
                target.setValue(!showCommentsValue)
            }
            17 -> target.setValue(false)
            18 -> target.setValue(false)
            19 -> {
                // Same Boolean toggle as variant 16, with the same requirement that the current
                // value is a non-null Boolean.
                val expanded = target.getValue() as Boolean
                target.setValue(!expanded)
            }
            20 -> target.setValue(false)
            21 -> target.setValue(false)
            22 -> {
                val cornerRadius = PlayerUi.cornerRadius
                // Cycles by ordinal: ordinal 0 leads to LYRICS, ordinal 1 leads to COVER, and any
                // other ordinal throws NoWhenBranchMatchedException.
                val ordinal = (target.getValue() as ActionsCoordinator).ordinal
                val next = if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    ActionsCoordinator.COVER
                } else {
                    ActionsCoordinator.LYRICS
                }
                target.setValue(next)
            }
            23 -> {
                val cornerRadius = PlayerUi.cornerRadius
                target.setValue(true)
            }
            24 -> {
                val cornerRadius = PlayerUi.cornerRadius
                target.setValue(true)
            }
            25 -> {
                val cornerRadius = PlayerUi.cornerRadius
                target.setValue(true)
            }
            26 -> {
                val cornerRadius = PlayerUi.cornerRadius
                val current = target.getValue() as ActionsCoordinator
                val lyrics = ActionsCoordinator.LYRICS
                // Unlike variant 22, this compares with LYRICS, so LYRICS becomes COVER and any
                // other non-null constant becomes LYRICS instead of throwing.
                target.setValue(if (current == lyrics) ActionsCoordinator.COVER else lyrics)
            }
            27 -> target.setValue(false)
            28 -> {
                val cornerRadius = PlayerUi.cornerRadius
                target.setValue(null)
            }
            else -> target.setValue(null)
        }
        return Unit
    }
}
