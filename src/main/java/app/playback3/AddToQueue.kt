/*
 * Player command that carries one song plus a boolean playNext flag.
 */
package app.playback3

import lyrics.Song

internal data class AddToQueue(val song: Song, val playNext: Boolean) : PlayerCommand
