/*
 * Holds an online artist; platform defaults to QQ and mid to empty.
 */
package com.dortenor.app.data.source.provider

data class OnlineArtist(
    val id: String,
    val mid: String = "",
    val name: String,
    val avatarUrl: String? = null,
    val platform: OnlinePlatform = OnlinePlatform.QQ
)
