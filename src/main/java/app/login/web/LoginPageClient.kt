/*
 * Hooks WebView page loads into the login flow: each finished page persists its cookies, then asks
 * the activity to check the loaded URL.
 */
package app.login.web

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortenor.app.ui.login.ProviderWebLoginActivity

class LoginPageClient(
    private val cookieManager: CookieManager,
    private val activity: ProviderWebLoginActivity
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        cookieManager.flush()
        // Passing true marks this as a check after a page load; the done button passes false
        // instead.
        activity.checkLoginUrl(url, true)
    }
}
