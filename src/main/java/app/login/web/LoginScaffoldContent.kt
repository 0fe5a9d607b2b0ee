/*
 * Lays out the area below the top bar: a tinted banner showing the status message, then the
 * activity's WebView filling the remaining height.
 */
package app.login.web

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.dortenor.app.ui.login.ProviderWebLoginActivity

@Composable
fun ProviderWebLoginActivity.LoginScaffoldContent(paddingValues: PaddingValues) {
    val colorScheme = MaterialTheme.colorScheme
    // The padding comes from the Scaffold, so nothing is drawn under the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorScheme.surfaceVariant.copy(alpha = 0.6f),
            contentColor = colorScheme.onSurfaceVariant,
        ) {
            // Id 3 renders the status message text inside the banner.
            LoginScreenContent(3)
        }
        // The factory returns the activity's existing WebView rather than creating one, so the
        // page it has loaded is kept; weight(1f) gives it all the height left after the banner.
        AndroidView(
            factory = { webView },
            modifier = Modifier.weight(1f).fillMaxWidth()
        )
    }
}
