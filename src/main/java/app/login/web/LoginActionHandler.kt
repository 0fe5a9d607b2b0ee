package app.login.web

import android.app.Activity
import com.dortenor.app.ui.login.ProviderWebLoginActivity

// 0 cancels the login, any other id checks the page currently shown
fun ProviderWebLoginActivity.LoginActionHandler(id: Int) {
    when (id) {
        0 -> {
            // The result is set before finish so the caller receives the cancel.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        else -> checkLoginUrl(webView.url, false)
    }
}
