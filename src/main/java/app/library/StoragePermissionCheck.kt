/*
 * Handles the confirm click. It either sets permissionRequested so the all-files access request
 * can be shown, or submits the stored username, password and server through signIn and then clears
 * loading.
 */
package app.library

import android.os.Build
import android.os.Environment
import androidx.compose.runtime.MutableState

/**
 * 确认操作：需要全部文件访问权限但尚未授予时先请求权限，否则直接提交。
 */
class StoragePermissionCheck(
    private val allowed: Boolean,
    private val signIn: (String, String, Boolean, String?) -> Unit,
    private val storageGranted: MutableState<Boolean>,
    private val permissionRequested: MutableState<Boolean>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val serverState: MutableState<String>,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val isGranted = storageGranted.value && allowed
        val needShowDialog = isGranted && Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()
        // On this path loading is left unchanged.
        if (needShowDialog) {
            permissionRequested.value = true
        } else {
            // The server is sent only when storage use is allowed. For example, storageGranted
            // true with allowed false gives isGranted false and a call of signIn(username,
            // password, false, null).
            signIn(
                usernameState.value,
                passwordState.value,
                isGranted,
                serverState.value.takeIf { isGranted }
            )
            loading.value = false
        }
    }
}
