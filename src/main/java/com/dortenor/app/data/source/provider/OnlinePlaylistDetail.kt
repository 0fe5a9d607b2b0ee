/*
 * Bundles a playlist's metadata with its list of songs.
 */
package com.dortenor.app.data.source.provider

import lyrics.Song

data class OnlinePlaylistDetail(
    val playlist: OnlinePlaylist,
    val songs: List<Song>
)
