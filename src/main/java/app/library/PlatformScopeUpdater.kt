/*
 * Runs one of two click actions, chosen by mode. Mode 0 confirms a storage choice: when storage
 * use is on and enabled but all-files access is still missing on API 30 or later, it clears the
 * pending flag and sets permissionRequested instead of reporting. Otherwise it reports the
 * combined flag through the callback. Any other mode adds scopeName to, or removes it from, the
 * platform's scope set on the account manager.
 */
package app.library

import android.os.Build
import android.os.Environment
import androidx.compose.runtime.MutableState
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager

class PlatformScopeUpdater(
    private val mode: Int,
    private val enabled: Boolean,
    private val callback: ((Boolean) -> Unit)?,
    private val storageState: MutableState<Boolean>?,
    private val pendingState: MutableState<Boolean>?,
    private val permissionRequested: MutableState<Boolean>?,
    private val scopes: Set<String>?,
    private val scopeName: String?,
    private val accountManager: OnlineAccountManager?,
    private val platform: OnlinePlatform?
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            val isGranted = storageState!!.value
            val canUse = isGranted && enabled
            // 需要全部文件访问权限但尚未授予时先请求权限
            val needShowDialog = canUse && Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()
            if (needShowDialog) {
                pendingState!!.value = false
                permissionRequested!!.value = true
            } else {
                callback!!.invoke(storageState!!.value && enabled)
                pendingState!!.value = false
            }
        } else {
            // 按开关增删该平台的作用域
            val newScopes = if (enabled) {
                // Set plus and minus build a new set. Adding a name that is already present, or
                // removing one that is absent, leaves the contents unchanged.
                scopes!! + scopeName!!
            } else {
                scopes!! - scopeName!!
            }
            accountManager!!.setPlatformScopes(platform!!, newScopes)
        }
    }
}
