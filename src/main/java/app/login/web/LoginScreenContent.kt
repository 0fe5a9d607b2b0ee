/*
 * Builds the login screen by recursion on id. An id outside 0–4 applies the app theme, which draws
 * the scaffold, and the scaffold's top bar and body call back in for the title, back button, done
 * button and status text. Both buttons route through LoginActionHandler, which either cancels the
 * login or rechecks the page.
 */
package app.login.web

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortenor.app.ui.login.ProviderWebLoginActivity
import com.dortenor.app.DortenorApp
import com.dortenor.app.ThemedContent

// Each id draws one part of the login screen: 0 title, 1 back button, 2 top bar, 3 page title, 4 scaffold, else the themed root
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProviderWebLoginActivity.LoginScreenContent(id: Int): Unit = when (id) {
    // Sits in the banner above the WebView, and the padding keeps the text off the banner's edges.
    3 -> {
        Text(text = statusMessage.value, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp))
    }

    0 -> {
        Text(
            "登录 ${platform.displayName} 官方账号",
            style = MaterialTheme.typography.titleMedium
        )
    }

    1 -> {
        // Id 0 makes the handler set RESULT_CANCELED and finish the activity.
        IconButton(onClick = { LoginActionHandler(0) }) {
            BackIconContent()
        }
    }

    2 -> {
        val colorScheme = MaterialTheme.colorScheme
        val topBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = colorScheme.surface,
        )
        // The done button passes 1, so the handler rechecks the WebView's current URL with false,
        // where finished page loads pass true.
        CenterAlignedTopAppBar(
            title = { LoginScreenContent(0) },
            navigationIcon = { LoginScreenContent(1) },
            actions = {
                TextButton(onClick = { LoginActionHandler(1) }) {
                    DoneButtonContent()
                }
            },
            colors = topBarColors,
        )
    }

    4 -> {
        // The scaffold's inner padding is handed to the body so the banner starts below the top
        // bar.
        Scaffold(
            topBar = { LoginScreenContent(2) },
            content = { LoginScaffoldContent(it) },
        )
    }

    else -> ThemedContent((application as DortenorApp).themeSettingsStore) {
        // Wrapping in the app's AppTheme lets every MaterialTheme read below see the app's colors.
        LoginScreenContent(4)
    }
}
