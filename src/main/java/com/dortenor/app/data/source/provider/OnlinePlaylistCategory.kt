/*
 * Pairs a playlist category id with its name.
 */
package com.dortenor.app.data.source.provider

data class OnlinePlaylistCategory(
    val id: String,
    val name: String,
)
