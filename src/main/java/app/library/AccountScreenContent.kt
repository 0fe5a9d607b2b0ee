/*
 * Renders either an account entry form or a centred top bar, chosen by a mode fixed at
 * construction. In the form, the title and hint fields each rebuild a shared result text from both
 * values through FieldChangeHandler while the lock state is false. The optional result field
 * writes that text through ValueChangeHandler and sets the lock, so after a manual edit the result
 * stops following the two fields. The checkbox only decides whether that result field is shown.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import lyrics.Song

/**
 * 两种内容共用一个类：
 * - mode 0：两个输入框，结果由二者合成；showOptions 为 true 时可勾选并手动编辑结果
 * - mode 1：标题居中的顶部栏布局
 */
class AccountScreenContent private constructor(
    private val mode: Int,
    private val showOptions: Boolean,
    private val signedInState: MutableState<Boolean>?,
    private val errorState: MutableState<String>?,
    private val selectedState: MutableState<Boolean>?,
    private val titleState: MutableState<String>?,
    private val hintState: MutableState<String>?,
    private val context: Song?,
    private val padding: WindowInsets?,
    private val style: TopAppBarColors?,
    private val icon: (@Composable () -> Unit)?,
    private val textStyle: TextStyle?,
    private val content: (@Composable () -> Unit)?,
    private val actionIcon: (@Composable () -> Unit)?
) {
    /**
     * Form mode leaves every top-bar field null, so instances built here may only run the mode-0
     * branch of invoke. That branch dereferences the state fields and context with !!.
     */
    constructor(
        showOptions: Boolean,
        signedInState: MutableState<Boolean>,
        errorState: MutableState<String>,
        selectedState: MutableState<Boolean>,
        titleState: MutableState<String>,
        context: Song,
        hintState: MutableState<String>
    ) : this(
        mode = 0,
        showOptions = showOptions,
        signedInState = signedInState,
        errorState = errorState,
        selectedState = selectedState,
        titleState = titleState,
        hintState = hintState,
        context = context,
        padding = null,
        style = null,
        icon = null,
        textStyle = null,
        content = null,
        actionIcon = null
    )

    /**
     * Top-bar mode leaves the form states and context null and fixes showOptions to true, so the
     * horizontal arrangement picked in invoke is always Arrangement.Center.
     */
    constructor(
        padding: WindowInsets,
        style: TopAppBarColors,
        icon: @Composable () -> Unit,
        textStyle: TextStyle,
        content: @Composable () -> Unit,
        actionIcon: @Composable () -> Unit
    ) : this(
        mode = 1,
        showOptions = true,
        signedInState = null,
        errorState = null,
        selectedState = null,
        titleState = null,
        hintState = null,
        context = null,
        padding = padding,
        style = style,
        icon = icon,
        textStyle = textStyle,
        content = content,
        actionIcon = actionIcon
    )

    @Composable
    operator fun invoke() {
        // Any mode other than 0 falls to the top-bar branch. The primary constructor is private,
        // so the two secondary constructors are the only sources of mode, and each one fills the
        // fields its branch needs.
        if (mode == 0) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The title field passes index 0 with the hint as the other part, so a typed title
                // T yields combine(context, T, hint) in the result state.
                OutlinedTextField(
                    value = titleState!!.value,
                    onValueChange = FieldChangeHandler(
                        index = 0,
                        context = context!!,
                        inputState = titleState!!,
                        isLocked = selectedState!!,
                        prefixState = hintState!!,
                        resultState = errorState!!
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("标题") },
                    singleLine = true
                )
                // The hint field passes index 1 with the title as the other part, giving
                // combine(context, title, H), so both fields keep the title-then-hint order.
                OutlinedTextField(
                    value = hintState!!.value,
                    onValueChange = FieldChangeHandler(
                        index = 1,
                        context = context!!,
                        inputState = hintState!!,
                        isLocked = selectedState!!,
                        prefixState = titleState!!,
                        resultState = errorState!!
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("提示") },
                    singleLine = true
                )
                // 勾选后显示可手动编辑的结果输入框
                if (this@AccountScreenContent.showOptions) {
                    // The whole row is clickable and flips the flag, so tapping the label toggles
                    // it too; the Checkbox sets the new value directly.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { signedInState!!.value = !signedInState!!.value },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = signedInState!!.value,
                            onCheckedChange = { signedInState!!.value = it }
                        )
                        Text(
                            text = stringResource(2131427507),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    if (signedInState!!.value) {
                        // This field edits the same result state that the two fields above
                        // regenerate. The handler is remembered per pair of states, so
                        // recomposition reuses it.
                        OutlinedTextField(
                            value = errorState!!.value,
                            onValueChange = remember(errorState, selectedState) {
                                // Index 0 stores the typed text and sets selectedState to true,
                                // after which FieldChangeHandler stops overwriting the result.
                                ValueChangeHandler(0, errorState!!, selectedState!!)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("名称") },
                            singleLine = true
                        )
                    }
                }
            }
        } else {
            // The bar height is obtained in pixels by converting O.v_2.a with the current density.
            val heightPx = 0f + with(LocalDensity.current) { O.v_2.a.toPx() }
            // Only the navigation-icon, title and action-icon content colours of these
            // TopAppBarColors are used below.
            val colors = style!!
            // 标题在两个方向上居中（showOptions 在此模式下恒为 true）
            M.L_2.c(
                Modifier.windowInsetsPadding(padding!!).clipToBounds(),
                heightPx,
                colors.navigationIconContentColor,
                colors.titleContentColor,
                colors.actionIconContentColor,
                icon!!,
                textStyle!!,
                Arrangement.Center,
                if (showOptions) Arrangement.Center else Arrangement.Start,
                content!!,
                actionIcon!!
            )
        }
    }
}
