/*
 * Holds an online playlist's metadata; only id, platform and title must be given, and
 * isPersonalized defaults to false.
 */
package com.dortenor.app.data.source.provider

data class OnlinePlaylist(
    val id: String,
    val platform: OnlinePlatform,
    val title: String,
    val coverUrl: String? = null,
    val description: String = "",
    val playCount: Long? = null,  // null = 数据不可用
    val trackCount: Int? = null,  // null = 未提供
    val creator: String? = null,  // null = 未提供
    val period: String? = null,
    val isPersonalized: Boolean = false
)
