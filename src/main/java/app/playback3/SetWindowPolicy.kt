/*
 * Player command that carries a single WindowPolicy value.
 */
package app.playback3

internal data class SetWindowPolicy(val policy: WindowPolicy) : PlayerCommand
