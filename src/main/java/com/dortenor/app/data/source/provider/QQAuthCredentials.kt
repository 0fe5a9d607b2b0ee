/*
 * Immutable login snapshot, with cookies held both as one header string and as a name-to-value
 * map.
 */
package com.dortenor.app.data.source.provider

data class QQAuthCredentials(
    val isLoggedIn: Boolean,
    val uin: String,
    val cookieHeader: String,
    val cookiesMap: Map<String, String>,
    val gtk: Long,
    val guid: String,
)
