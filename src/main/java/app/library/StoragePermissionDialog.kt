/*
 * Draws the confirm button of the storage permission dialog and gives it a remembered
 * StoragePermissionCheck as its click handler. The check reads the states' values at click time,
 * so remembering it does not freeze the text entered.
 */
package app.library

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class StoragePermissionDialog(
    private val storageGranted: MutableState<Boolean>,
    private val allowed: Boolean,
    private val signIn: (String, String, Boolean, String?) -> Unit,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val serverState: MutableState<String>,
    private val permissionRequested: MutableState<Boolean>,
    private val loading: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // permissionRequested and loading are not keys, so passing new state objects for only
        // those two keeps the handler that was built with the earlier ones.
        val androidxRemember = remember(
            storageGranted,
            allowed,
            signIn,
            usernameState,
            passwordState,
            serverState
        ) {
            StoragePermissionCheck(
                allowed = allowed,
                signIn = signIn,
                storageGranted = storageGranted,
                permissionRequested = permissionRequested,
                usernameState = usernameState,
                passwordState = passwordState,
                serverState = serverState,
                loading = loading
            )
        }
        TextButton(onClick = androidxRemember) {
            Text("确定")
        }
    }
}
