/*
 * Supplies menu entries as pairs of an icon and a click handler passed to z0_2.d, with the other
 * arguments left null or false. When enabled, the add, edit and delete handlers first set menuOpen
 * to false through DropdownAction, and load and share entries are built from the same profile. The
 * sort entry is emitted whether or not enabled is set.
 */
package app.library

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import A.LoginCallbackHolder
import M.z0_2
import lyrics.Song
import v.w_2

internal class DropdownMenuContent(
    private val enabled: Boolean,
    private val onAdd: () -> Unit,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val sortState: MutableState<Any?>,
    private val menuOpen: MutableState<Any?>,
    private val profile: Song,
    private val stateT: MutableState<String>,
    private val stateU: MutableState<String>,
    private val stateV: MutableState<Boolean>,
    private val stateW: MutableState<Boolean>,
    private val stateX: MutableState<String>,
    private val stateY: MutableState<Boolean>,
    private val context: Context,
    private val filterState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: w_2) {
        if (enabled) {
            // remember is keyed on the callback, so a new onAdd instance yields a new wrapper;
            // menuOpen is not a key.
            z0_2.d(Icons.addIcon, remember(onAdd) { DropdownAction(onAdd, menuOpen, 0) }, null, null, null, false, null, null, null)
            z0_2.d(Icons.editIcon, remember(onEdit) { DropdownAction(onEdit, menuOpen, 1) }, null, null, null, false, null, null, null)
            z0_2.d(Icons.deleteIcon, remember(onDelete) { DropdownAction(onDelete, menuOpen, 2) }, null, null, null, false, null, null, null)
            // Not remembered, so a new ProfileStateInit is built on each recomposition; its
            // isDefault receives enabled, which is always true inside this branch.
            z0_2.d(Icons.loadIcon, ProfileStateInit(profile, enabled, menuOpen, stateT, stateU, stateV, stateW, stateX, stateY), null, null, null, false, null, null, null)
            z0_2.d(Icons.shareIcon, LoginCallbackHolder(context, profile, menuOpen, 8), null, null, null, false, null, null, null)
        }
        // Keyed only on sortState, so a changed menuOpen or filterState keeps the cached handler.
        z0_2.d(Icons.sortIcon, remember(sortState) { LoginCallbackHolder(menuOpen, sortState, filterState, 9) }, null, null, null, false, null, null, null)
    }
}
