package app.ui.settings

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.artwork.AudioCredentialContent
import app.library.AccountAction
import app.library.PlatformScopeUpdater
import app.playback4.SettingsSectionLambda
import app.ui.playlist.PlatformHeaderContent
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import com.dortenor.app.data.source.provider.account.ProviderAccountState
import com.dortenor.app.ui.login.ProviderWebLoginActivity

/** The dialog of a profile row's config button (SettingsSectionLambda 3): a switch per scope (PlatformScopeUpdater mode 1). */
@Composable
fun OnlinePlatformSettings(platform: OnlinePlatform, accountManager: OnlineAccountManager, sourceState: ProviderAccountState, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { PlatformHeaderContent(platform, 0)(currentComposer, 0) },
        text = {
            Column {
                listOf("search" to "搜索", "recommend" to "推荐", "explore" to "探索").forEach { (scope, label) ->
                    SettingsScreens.showSwitchItem(null, label, null, scope in sourceState.scopes) {
                        PlatformScopeUpdater(1, it, null, null, null, null, sourceState.scopes, scope, accountManager, platform).invoke()
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { IconRegistry.lambda6.invoke(this, currentComposer, 0) } },
    )
}

/** A profile row's account dialog: SettingsSectionLambda 1, logout or web login, and the cookie dialog (AudioCredentialContent 1, 2; AccountAction kind 1). */
@Composable
fun PlatformAccountDialog(platform: OnlinePlatform, accountManager: OnlineAccountManager, state: ProviderAccountState, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val importing = remember { mutableStateOf<Any?>(false) }
    val input = remember { mutableStateOf<Any?>("") }
    val pending = remember { mutableStateOf<Any?>(true) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val cookies = result.data?.getStringExtra("extra_cookies_json")
        if (result.resultCode == Activity.RESULT_OK && !cookies.isNullOrBlank()) accountManager.login(platform, cookies)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(platform.displayName) },
        text = { Column { SettingsSectionLambda(importing, accountManager, platform, context, 1).invoke(this, currentComposer, 0) } },
        confirmButton = {
            if (state.isLoggedIn) {
                TextButton(onClick = { accountManager.logout(platform) }) { IconRegistry.lambda20.invoke(this, currentComposer, 0) }
            } else Row {
                TextButton(onClick = { launcher.launch(Intent(context, ProviderWebLoginActivity::class.java).putExtra("extra_platform", platform.name)) }) {
                    IconRegistry.lambda22.invoke(this, currentComposer, 0)
                }
                TextButton(onClick = { importing.value = true }) { IconRegistry.lambda25.invoke(this, currentComposer, 0) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { IconRegistry.lambda8.invoke(this, currentComposer, 0) } },
    )
    LaunchedEffect(pending.value) {
        if (pending.value == false) {
            pending.value = true
            AccountAction(accountManager, platform, context, input, importing).invoke()
        }
    }
    if (importing.value == true) {
        AlertDialog(
            onDismissRequest = { importing.value = false },
            title = { PlatformHeaderContent(platform, 1)(currentComposer, 0) },
            text = { AudioCredentialContent(input, 1)(currentComposer, 0) },
            confirmButton = { AudioCredentialContent(pending, 2)(currentComposer, 0) },
            dismissButton = { TextButton(onClick = { importing.value = false }) { IconRegistry.lambda5.invoke(this, currentComposer, 0) } },
        )
    }
}
