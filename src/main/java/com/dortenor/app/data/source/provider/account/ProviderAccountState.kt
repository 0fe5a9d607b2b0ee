package com.dortenor.app.data.source.provider.account

import com.dortenor.app.data.source.provider.OnlinePlatform

/**
 * One platform's account as OnlineAccountManager keeps it: enabled flag, login, the stored cookies
 * (JSON object or "k=v; k=v" header text) and the enabled scopes (search, recommend, explore).
 */
data class ProviderAccountState(
    val platform: OnlinePlatform,
    val enabled: Boolean,
    val isLoggedIn: Boolean,
    val userName: String? = null,
    val cookiesJson: String? = null,
    val scopes: Set<String> = setOf("search", "recommend", "explore")
)
