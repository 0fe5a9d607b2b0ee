/*
 * Holds the account form's inputs, flags, callbacks and modifier, and when invoked as a composable
 * forwards all fifteen of them to SongItem. The call is positional, so the order of the
 * constructor fields must match SongItem's parameter order. Swapping two fields of the same type,
 * such as two of the () -> Unit callbacks, would still compile but would route each value to the
 * wrong parameter.
 */
package app.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.music.screen.SongItem
import lyrics.Song

/**
 * 调用 SongItem 的内容区，参数原样传入。
 */
class AccountFormContent(
    private val root: Song,
    private val isOnline: Boolean,
    private val isLoggedIn: Boolean,
    private val isConnected: Boolean,
    private val nameState: () -> Unit,
    private val emailState: () -> Unit,
    private val passwordState: () -> Unit,
    private val serverState: () -> Unit,
    private val tokenState: () -> Unit,
    private val sessionState: () -> Unit,
    private val pinState: () -> Unit,
    private val signIn: (String, String, Boolean, String?) -> Unit,
    private val onAction: (String) -> Unit,
    private val contentModifier: Modifier,
    private val isEnabled: Boolean
) {
    @Composable
    operator fun invoke() {
        SongItem(
            root,
            isOnline,
            isLoggedIn,
            isConnected,
            nameState,
            emailState,
            passwordState,
            serverState,
            tokenState,
            sessionState,
            pinState,
            signIn,
            onAction,
            contentModifier,
            isEnabled
        )
    }
}
