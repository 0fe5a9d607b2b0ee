package app.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.library.AccountAction
import app.library.PlatformScopeUpdater
import app.ui.playlist.CookieEditorActions
import app.ui.playlist.PlatformHeaderContent
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import com.dortenor.app.data.source.provider.account.ProviderAccountState

/**
 * One online platform's settings on the profile page: its enable switch (the platform's explore
 * tab follows it), a switch per scope (PlatformScopeUpdater mode 1), and its login credentials
 * exported to the clipboard or imported from pasted JSON (AccountAction kind 1).
 */
@Composable
fun OnlinePlatformSettings(platform: OnlinePlatform, accountManager: OnlineAccountManager, sourceState: ProviderAccountState, enabled: Boolean, subtitle: String) {
    val context = LocalContext.current
    SettingsScreens.showSwitchItem(null, platform.displayName, subtitle, enabled) { accountManager.setPlatformEnabled(platform, it) }
    // The scopes OnlineAccountManager reads back by default, with the labels of the first commit's status rows.
    listOf("search" to "搜索", "recommend" to "推荐", "explore" to "探索").forEach { (scope, label) ->
        SettingsScreens.showDivider()
        SettingsScreens.showSwitchItem(null, label, null, scope in sourceState.scopes) {
            PlatformScopeUpdater(1, it, null, null, null, null, sourceState.scopes, scope, accountManager, platform).invoke()
        }
    }
    SettingsScreens.showDivider()
    SettingsScreens.showTextItem(null, "导出登录凭证", "导出当前账号授权凭证为 JSON") {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("credentials", accountManager.exportCredentials(platform)))
    }
    SettingsScreens.showDivider()
    val input = remember { mutableStateOf<Any?>("") }
    val visible = remember { mutableStateOf<Any?>(false) }
    SettingsScreens.showTextItem(null, "导入登录凭证", "粘贴已有凭证 JSON 恢复授权") { visible.value = true }
    if (visible.value == true) {
        AlertDialog(
            onDismissRequest = { visible.value = false },
            title = { PlatformHeaderContent(platform, 1)(currentComposer, 0) },
            text = { OutlinedTextField(input.value as String, { input.value = it }, Modifier.fillMaxWidth(), placeholder = { CookieEditorActions.PASTE_HINT(currentComposer, 0) }) },
            confirmButton = { TextButton(onClick = AccountAction(accountManager, platform, context, input, visible)) { Text("导入") } },
            dismissButton = { TextButton(onClick = { visible.value = false }) { Text("取消") } },
        )
    }
}
