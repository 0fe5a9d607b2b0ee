/*
 * Shows a platform's web login page in a WebView and returns its cookies once login is detected.
 * onCreate resolves the platform and URL from intent extras, enables cookies, picks a user agent,
 * gives the WebView to LoginPageClient with this activity, and loads the page. checkLoginUrl
 * gathers cookies from several URLs and tests the platform's required names. It then either
 * finishes with the cookies as JSON, updates statusMessage, or shows a toast. onDestroy flushes
 * cookies and destroys the WebView.
 */
package com.dortenor.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import com.dortenor.app.data.source.provider.OnlinePlatform
import org.json.JSONObject
import app.ui.search.CleanIcons
import app.login.web.LoginPageClient
import app.login.web.LoginScreenContent

class ProviderWebLoginActivity : ComponentActivity() {
    lateinit var platform: OnlinePlatform
    lateinit var loginUrl: String
    lateinit var webView: WebView
    /**
     * Observable Compose state; checkLoginUrl replaces its value as progress changes.
     */
    val statusMessage = mutableStateOf("正在加载官方登录页面...")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply edge-to-edge styling with the default system bar styles
        enableEdgeToEdge()

        // A missing or unrecognised extra makes valueOf throw, so the catch supplies the fallback
        // platform.
        platform = try {
            OnlinePlatform.valueOf(intent.getStringExtra("extra_platform").orEmpty())
        } catch (e: Exception) {
            OnlinePlatform.QQ
        }
        // Without the extra, the URL comes from CleanIcons.defaultLoginUrl for the resolved
        // platform.
        loginUrl = intent.getStringExtra("extra_login_url")
            ?: CleanIcons.defaultLoginUrl(platform)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // One platform gets a mobile user agent and the rest a desktop one. The same string is set
        // on the WebView and sent as a header with the first load.
        val userAgent = if (platform == OnlinePlatform.BILIBILI) {
            "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36"
        } else {
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
        }

        // Wide viewport with overview mode fits desktop-width pages to the screen. Third-party
        // cookies let the page set cookies for other domains during login.
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.userAgentString = userAgent
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            cookieManager.setAcceptThirdPartyCookies(this, true)

            webChromeClient = WebChromeClient()
            webViewClient = LoginPageClient(cookieManager, this@ProviderWebLoginActivity)
        }

        setContent {
            LoginScreenContent(5)
        }

        webView.loadUrl(loginUrl, mapOf("User-Agent" to userAgent))
    }

    /**
     * checkOnly only matters when the platform test fails: true updates the status text, while
     * false accepts any non-empty set of cookies.
     */
    fun checkLoginUrl(url: String?, checkOnly: Boolean) {
        val cookieMap = linkedMapOf<String, String>()
        val cookieManager = CookieManager.getInstance()
        // listOfNotNull drops url and webView.url when they are null. A later URL overwrites an
        // earlier value for the same cookie name.
        val rawUrls = listOfNotNull(loginUrl, url, webView.url, "https://y.qq.com", "https://music.163.com", "https://passport.bilibili.com", "https://bilibili.com", "https://music.youtube.com")
        rawUrls.forEach { targetUrl ->
            val cookieText: String = cookieManager.getCookie(targetUrl) ?: return@forEach
            cookieText.split(";").forEach { item ->
                val parts = item.split("=", limit = 2)
                if (parts.size != 2) return@forEach
                val key = parts[0].trim()
                val value = parts[1].trim()
                if (key.isBlank() || value.isBlank()) return@forEach
                cookieMap[key] = value
            }
        }

        // In the YOUTUBE branch the last operand makes any non-empty map ready.
        val ready = when (platform) {
            OnlinePlatform.QQ -> cookieMap.containsKey("qqmusic_key") && (cookieMap.containsKey("wxuin") || cookieMap.containsKey("uin"))
            OnlinePlatform.NETEASE -> cookieMap.containsKey("MUSIC_U")
            OnlinePlatform.BILIBILI -> cookieMap.containsKey("SESSDATA")
            OnlinePlatform.YOUTUBE -> cookieMap.containsKey("SAPISID") || cookieMap.containsKey("HSID") || cookieMap.isNotEmpty()
            else -> cookieMap.isNotEmpty()
        }

        if (ready) {
            statusMessage.value = "登录成功，正在同步凭证..."
            // Produces a flat JSON object mapping each cookie name to its value.
            val cookieJson = JSONObject(cookieMap as Map<*, *>).toString()
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("extra_platform", platform.name)
                    putExtra("extra_cookies_json", cookieJson)
                },
            )
            finish()
        } else if (checkOnly) {
            statusMessage.value = if (cookieMap.isEmpty()) {
                "等待登录，请在下方网页中完成官方账号登录"
            } else {
                "已获取 ${cookieMap.size} 项 Cookie，登录成功后将自动关闭"
            }
        } else if (cookieMap.isNotEmpty()) {
            // Same result as the ready branch, without the status update.
            val cookieJson = JSONObject(cookieMap as Map<*, *>).toString()
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("extra_platform", platform.name)
                    putExtra("extra_cookies_json", cookieJson)
                },
            )
            finish()
        } else {
            Toast.makeText(this, "未检测到有效登录 Cookie，请先在页面中登录", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // flush writes the in-memory cookie store to persistent storage before the WebView goes
        // away.
        CookieManager.getInstance().flush()
        // Guarded because onCreate may have failed before creating the WebView.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
