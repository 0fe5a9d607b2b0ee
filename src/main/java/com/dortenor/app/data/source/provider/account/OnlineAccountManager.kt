/*
 * Keeps each platform's account settings (enabled flag, login flag, user name, cookie JSON,
 * scopes) in a preferences DataStore and mirrors them into an in-memory StateFlow map. The init
 * collector rebuilds the whole map on every DataStore emission and is the only code that writes
 * the flow. The login, logout, enable and scope methods only launch DataStore edits on an IO
 * coroutine, and their changes reach accountsState once the collector sees them. Keys follow
 * provider_<lowercase platform name>_<field>.
 */
package com.dortenor.app.data.source.provider.account

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dortenor.app.data.source.provider.OnlinePlatform
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 在线音乐平台账号管理器
 * 管理各在线平台的启用状态、登录状态和 Cookie
 *
 * 使用 DataStore 持久化账号凭证
 */
class OnlineAccountManager(
    @ApplicationContext private val context: Context,
    private val preferences: DataStore<Preferences>
) {
    /**
     * SupervisorJob keeps one failed edit from cancelling the scope, which would also stop the
     * long-running DataStore collector.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Value before the first DataStore emission: every platform is present, only QQ is enabled and
     * none is logged in. The restore loop and getAccountState use the same defaults.
     */
    private val _accountsState = MutableStateFlow(
        OnlinePlatform.values().associateWith { platform ->
            ProviderAccountState(
                platform = platform,
                enabled = platform == OnlinePlatform.QQ,
                isLoggedIn = false
            )
        }
    )

    val accountsState: StateFlow<Map<OnlinePlatform, ProviderAccountState>> = _accountsState.asStateFlow()

    init {
        // 从 DataStore 恢复持久化凭证
        scope.launch {
            // collect runs for as long as the scope lives, so every edit made by this class
            // re-runs this mapping for all platforms, not just the one that changed.
            preferences.data.collect { prefs ->
                val updated = OnlinePlatform.values().associateWith { platform ->
                    val key = platform.name.lowercase()
                    // For NETEASE the prefix is provider_netease_, which gives keys such as
                    // provider_netease_cookies.
                    val prefix = "provider_${key}_"
                    val enabled = prefs[booleanPreferencesKey("${prefix}enabled")] ?: (platform == OnlinePlatform.QQ)
                    val loggedIn = prefs[booleanPreferencesKey("${prefix}logged_in")] ?: false
                    val userName = prefs[stringPreferencesKey("${prefix}user_name")]
                    val cookiesJson = prefs[stringPreferencesKey("${prefix}cookies")]
                    val scopesRaw = prefs[stringPreferencesKey("${prefix}scopes")]
                    // Missing or blank scopes fall back to the three defaults. A stored "search,
                    // mine,,explore" becomes {search, explore}, while a stored "mine" yields an
                    // empty set rather than the defaults.
                    val enabledScopes = if (scopesRaw.isNullOrBlank()) {
                        setOf("search", "recommend", "explore")
                    } else {
                        // 精简 scope 名称，去除空项和 "mine"
                        scopesRaw.split(",").map { it.trim() }
                            .filter { it.isNotBlank() && it != "mine" }
                            .toSet()
                    }

                    ProviderAccountState(
                        platform = platform,
                        enabled = enabled,
                        isLoggedIn = loggedIn,
                        userName = userName,
                        cookiesJson = cookiesJson,
                        scopes = enabledScopes
                    )
                }
                // Replaces the whole map, so observers get one new value per DataStore emission.
                _accountsState.value = updated
            }
        }
    }

    /**
     * Reads the cached map synchronously, so a write launched just before may not show yet. Every
     * built map holds all enum values, so the fallback only covers a missing key.
     */
    fun getAccountState(platform: OnlinePlatform): ProviderAccountState {
        val current = _accountsState.value
        return current[platform] ?: ProviderAccountState(
            platform = platform,
            enabled = platform == OnlinePlatform.QQ,
            isLoggedIn = false
        )
    }

    /**
     * 使用 Cookies 直接登录
     */
    fun login(platform: OnlinePlatform, cookiesJson: String, userName: String? = null) {
        // 未指定用户名时从 Cookies 中自动解析
        val resolvedUserName = userName ?: extractUserNameFromCookies(platform, cookiesJson)

        // The method returns before this write finishes; accountsState changes later, through the
        // collector.
        scope.launch {
            val key = platform.name.lowercase()
            val prefix = "provider_${key}_"
            preferences.edit { prefs ->
                prefs[booleanPreferencesKey("${prefix}logged_in")] = true
                prefs[stringPreferencesKey("${prefix}cookies")] = cookiesJson
                // A blank name leaves any user name stored earlier in place instead of clearing
                // it.
                if (!resolvedUserName.isNullOrBlank()) {
                    prefs[stringPreferencesKey("${prefix}user_name")] = resolvedUserName
                }
            }
        }
    }

    /**
     * 从 Cookies JSON 中提取可读的用户名/标识
     */
    private fun extractUserNameFromCookies(platform: OnlinePlatform, cookiesJson: String): String {
        // Input that is not a JSON object falls through to the catch and returns displayName.
        return try {
            val json = JSONObject(cookiesJson)
            when (platform) {
                OnlinePlatform.QQ -> {
                    // optString gives "" for a missing key, so the first non-blank field wins. For
                    // example, wxuin "o12345" yields "QQ用户 (12345)".
                    val uin = json.optString("wxuin").removePrefix("o")
                    val username = json.optString("uin")
                    when {
                        uin.isNotBlank() -> "QQ用户 ($uin)"
                        username.isNotBlank() -> "QQ用户 ($username)"
                        else -> "QQ 音乐"
                    }
                }
                OnlinePlatform.NETEASE -> {
                    json.optString("nickname").ifBlank { "网易云用户" }
                }
                OnlinePlatform.BILIBILI -> {
                    val uid = json.optString("DedeUserID")
                    if (uid.isNotBlank()) "哔哩用户 ($uid)" else "哔哩哔哩"
                }
                OnlinePlatform.YOUTUBE -> {
                    "YouTube Music"
                }
                else -> {
                    // Reached for any enum value not matched above.
                    platform.displayName
                }
            }
        } catch (_: Exception) {
            platform.displayName
        }
    }

    /**
     * 从 JSON 导入凭证
     * 支持完整 JSON 导入（含用户名）和纯 Cookies JSON 导入
     */
    fun importCredentials(platform: OnlinePlatform, credentialJson: String): Boolean {
        // Returns false only when parsing or reading the input throws. A true result means the
        // login write was launched, not that it has finished.
        return try {
            val json = JSONObject(credentialJson)
            // 完整格式包含 cookies 字段；否则整个 JSON 即为 Cookies
            val cookies = if (json.has("cookies")) json.getString("cookies") else credentialJson
            // 未提供用户名时会自动从 Cookies 中解析
            val name = json.optString("userName").takeIf { it.isNotBlank() }
            login(platform, cookies, name)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 导出凭证为 JSON
     */
    fun exportCredentials(platform: OnlinePlatform): String {
        val state = getAccountState(platform)
        // Built from the cached state, so a login launched just before may be missing. toString(2)
        // pretty-prints with an indent of two spaces.
        return JSONObject().apply {
            put("platform", platform.name)
            put("userName", state.userName ?: "")
            // Missing values export as "" and "{}". importCredentials reads this output back,
            // ignoring the platform and exportTime fields.
            put("cookies", state.cookiesJson ?: "{}")
            put("exportTime", System.currentTimeMillis())
        }.toString(2)
    }

    /**
     * 登出平台
     */
    fun logout(platform: OnlinePlatform) {
        scope.launch {
            val key = platform.name.lowercase()
            val prefix = "provider_${key}_"
            preferences.edit { prefs ->
                prefs[booleanPreferencesKey("${prefix}logged_in")] = false
                // Enabled flag and scopes are left as they are; only the login data is cleared.
                prefs.remove(stringPreferencesKey("${prefix}cookies"))
                prefs.remove(stringPreferencesKey("${prefix}user_name"))
            }
        }
    }

    /**
     * 启用/禁用平台
     */
    fun setPlatformEnabled(platform: OnlinePlatform, enabled: Boolean) {
        // Only the enabled key is written, so login state and cookies are kept.
        scope.launch {
            val key = platform.name.lowercase()
            preferences.edit { prefs ->
                prefs[booleanPreferencesKey("provider_${key}_enabled")] = enabled
            }
        }
    }

    /**
     * 设置平台启用的功能范围
     */
    fun setPlatformScopes(platform: OnlinePlatform, scopes: Set<String>) {
        // Items are joined without escaping. An empty set stores "", which restores the defaults,
        // while {"mine"} restores as an empty set.
        scope.launch {
            val key = platform.name.lowercase()
            preferences.edit { prefs ->
                prefs[stringPreferencesKey("provider_${key}_scopes")] = scopes.joinToString(",")
            }
        }
    }
}
