/*
 * Supplies the bodies of a text-field cursor modifier, settings rows and an animated content child
 * through one three-argument function whose fixed caseIndex picks the body; p2 is always the
 * Composer. Each body reuses objects across recompositions the same way: read rememberedValue,
 * rebuild when it is Composer.Empty or a listed input changed, then store it with
 * updateRememberedValue. Every startReplaceGroup is matched by an endReplaceGroup on every path,
 * which keeps the composer's slot table aligned between runs. The four captured fields are
 * untyped, so the caller must pair caseIndex with values of the types that case casts them to, or
 * the casts throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.playback4

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.AnimatedVisibilityScopeImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Update
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.settings.AppSettings
import app.common.ScreenLambda as CursorBlinkLambda
import app.common.ScreenLambda as CursorDrawLambda
import app.common.ScreenLambda as VisibleContentDisposer
import app.ui.playlist.PlatformHeaderContent
import app.ui.settings.SettingsScreens
import app.ui.settings.StateSetter
import P.compose
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import com.dortenor.app.data.source.provider.account.ProviderAccountState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Three-argument composable lambda whose body is chosen by [caseIndex]; the four captured
 * values mean different things for each case.
 */
class SettingsSectionLambda(
    @JvmField val settingsState: Any?,
    @JvmField val accountManager: Any?,
    @JvmField val platform: Any?,
    @JvmField val context: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Case 0 returns a Modifier; every other case emits UI into the composer passed as p2 and
     * returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // caseIndex is set at construction, so one instance always runs the same body.
        when (caseIndex) {
            0 -> {
                // Text field cursor: animated and drawn only while the window and the field have focus
                var brushSpecified = true
                // p1 is the Modifier the cursor drawing is chained onto; p3 is not read in this
                // case.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.startReplaceGroup(-84507373)
                // Remembered with no keys, so one CursorAnimationState lives for as long as this
                // group stays in the composition.
                var cursorAnimation = composer.rememberedValue()
                if (cursorAnimation === Composer.Empty) {
                    cursorAnimation = CursorAnimationState()
                    composer.updateRememberedValue(cursorAnimation)
                }
                val animationState = cursorAnimation as CursorAnimationState
                val cursorBrush = settingsState as Brush
                // Only a SolidColor holding Color.Unspecified turns the cursor off;
                // SolidColor(Color.Red) or any gradient brush leaves brushSpecified true.
                if (cursorBrush is SolidColor && cursorBrush.value == Color.Unspecified) {
                    brushSpecified = false
                }
                // Starts as the empty Modifier, so when any condition below fails the caller gets
                // a Modifier with no cursor drawing and p1 is not returned.
                var result: Modifier = Modifier
                // All four must hold: window focused, field focused, a collapsed selection
                // (TextRange(3, 3) passes, TextRange(1, 4) does not) and a usable brush.
                if (composer.consume(LocalWindowInfo).isWindowFocused &&
                    (accountManager as LegacyTextFieldState).hasFocus &&
                    (platform as TextFieldValue).selection.collapsed &&
                    brushSpecified
                ) {
                    composer.startReplaceGroup(808320157)
                    val textFieldState = accountManager as LegacyTextFieldState
                    val value = platform as TextFieldValue
                    val selection = value.selection
                    // changedInstance compares by identity, so the blink lambda is rebuilt only
                    // when a different CursorAnimationState object arrives.
                    val blinkInvalid = composer.changedInstance(animationState)
                    var blinkEffect = composer.rememberedValue()
                    if (blinkInvalid || blinkEffect === Composer.Empty) {
                        blinkEffect = CursorBlinkLambda(animationState, null)
                        composer.updateRememberedValue(blinkEffect)
                    }
                    // Keying the effect on the text and the selection restarts the blink coroutine
                    // whenever the text or the caret position changes.
                    compose(composer, 808320158) { LaunchedEffect(
                        value.annotatedString,
                        selection,
                        blinkEffect as suspend CoroutineScope.() -> Unit,
                    ) }
                    val offsetMapping = context as OffsetMapping
                    // The non-short-circuit or makes every changed call run; each call consumes a
                    // composer slot, so stopping after the first true result would misalign the
                    // comparisons on the next run.
                    val drawInvalid = composer.changedInstance(animationState) or
                        composer.changedInstance(offsetMapping) or
                        composer.changed(value) or
                        composer.changedInstance(textFieldState) or
                        composer.changed(cursorBrush)
                    var drawCursor = composer.rememberedValue()
                    // The draw lambda captures the state, mapping, value, field state and brush,
                    // so it is rebuilt whenever any of them changes rather than drawing with stale
                    // inputs.
                    if (drawInvalid || drawCursor === Composer.Empty) {
                        drawCursor = CursorDrawLambda(
                            animationState,
                            offsetMapping,
                            value,
                            textFieldState,
                            cursorBrush,
                            0,
                        )
                        composer.updateRememberedValue(drawCursor)
                    }
                    // Chains onto p1, so modifiers already on p1 keep applying ahead of the cursor
                    // drawing.
                    result = modifier.drawWithContent(drawCursor as ContentDrawScope.() -> Unit)
                    composer.endReplaceGroup()
                } else {
                    // An empty group on the no-cursor path means either branch replaces exactly
                    // one group, and the outer group opened above closes at the same place in both
                    // cases.
                    composer.startReplaceGroup(809534830)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                return result
            }
            1 -> {
                // Login credential export / import rows
                val composer = p2 as Composer
                // p3 carries the caller's change flags; when the mask check passes and the
                // composer is skipping, the body is not run and the previous output is kept.
                val changed = p3 as Int
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else compose(composer, 716755996) {
                    // The export handler is not remembered, so a new lambda is made on each run;
                    // context must be a Context, accountManager an OnlineAccountManager and
                    // platform an OnlinePlatform, and the exported string goes to the primary clip
                    // under the label credentials.
                    SettingsScreens.showTextItem(
                        icon = Icons.Filled.Download,
                        title = "导出登录凭证",
                        subtitle = "导出当前账号授权凭证为 JSON",
                        onClick = {
                            val clipboard = (context as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("credentials", (accountManager as OnlineAccountManager).exportCredentials(platform as OnlinePlatform)))
                        },
                    )
                    SettingsScreens.showDivider()
                    val importIcon = Icons.Filled.Upload
                    composer.startReplaceGroup(716755997)
                    // In this case settingsState is the import dialog's MutableState; the
                    // StateSetter built from it is reused until changed reports a different state.
                    val importDialogState = settingsState as MutableState<Any?>
                    val dialogChanged = composer.changed(importDialogState)
                    var onImportClick = composer.rememberedValue()
                    if (dialogChanged || onImportClick === Composer.Empty) {
                        onImportClick = StateSetter(importDialogState, 5)
                        composer.updateRememberedValue(onImportClick)
                    }
                    composer.endReplaceGroup()
                    // Title reads import login credentials; the subtitle asks to paste existing
                    // credential JSON to restore authorization.
                    SettingsScreens.showTextItem(
                        icon = importIcon,
                        title = "导入登录凭证",
                        subtitle = "粘贴已有凭证 JSON 恢复授权",
                        onClick = onImportClick as () -> Unit,
                    )
                }
                return Unit
            }
            2 -> {
                // Three switch rows bound to the app settings
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else compose(composer, 2131427543) {
                    // Each switch reads its checked state from one AppSettings flag and sends
                    // toggles to a different captured field: accountManager, platform and context
                    // in that order, each cast to (Boolean) -> Unit.
                    val appSettings = settingsState as AppSettings
                    SettingsScreens.showSwitchItem(
                        Icons.Filled.Dns,
                        a.a_2.C(2131427543, composer),
                        a.a_2.C(2131427542, composer),
                        appSettings.embyEnabled,
                        accountManager as (Boolean) -> Unit,
                    )
                    SettingsScreens.showDivider()
                    SettingsScreens.showSwitchItem(
                        Icons.Filled.Update,
                        a.a_2.C(2131427572, composer),
                        a.a_2.C(2131427571, composer),
                        appSettings.backgroundUpdateEnabled,
                        platform as (Boolean) -> Unit,
                    )
                    // Dividers sit only between rows, so three switches get two dividers.
                    SettingsScreens.showDivider()
                    SettingsScreens.showSwitchItem(
                        Icons.Filled.Cast,
                        a.a_2.C(2131427574, composer),
                        a.a_2.C(2131427573, composer),
                        appSettings.remoteDevicesEnabled,
                        context as (Boolean) -> Unit,
                    )
                }
                return Unit
            }
            3 -> {
                // One row per online platform: status summary, two action buttons and an enable switch
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else compose(composer, -893083336) {
                    // This fixed list sets both the row order and which platforms appear; a map
                    // entry for a platform not listed here gets no row.
                    val platforms = listOf(
                        OnlinePlatform.NETEASE,
                        OnlinePlatform.QQ,
                        OnlinePlatform.BILIBILI,
                        OnlinePlatform.YOUTUBE,
                    )
                    // The lambda parameter platform shadows the captured field of the same name; a
                    // platform with no entry in the state map falls back to a ProviderAccountState
                    // built with two false arguments.
                    platforms.forEachIndexed { index, platform ->
                        val state =
                            (settingsState as State<Map<OnlinePlatform, ProviderAccountState>>).value[platform]
                                ?: ProviderAccountState(platform, false, false)
                        // Example: logged in, enabled, scopes {explore, search} gives 已登录 · 已启用 ·
                        // 搜索、探索; logged in but not enabled gives 已登录 · 未启用 · 未显示.
                        val summary = buildString {
                            if (state.isLoggedIn) append("已登录 · ")
                            // Scopes are listed only for an enabled platform; a disabled one
                            // always ends with the fixed not-enabled, not-shown phrase whatever
                            // its scopes hold.
                            if (state.enabled) {
                                append("已启用 · ")
                                // Output order is always search, recommend, explore whatever the
                                // order in state.scopes, and any other scope string is ignored.
                                val capabilities =
                                    buildList {
                                        if ("search" in
                                            state.scopes
                                            )
                                            add(
                                                "搜索"
                                            )
                                        if (
                                            "recommend" in
                                                state.scopes
                                        )
                                            add(
                                                "推荐"
                                            )
                                        if ("explore" in
                                            state.scopes
                                            )
                                            add(
                                                "探索"
                                            )
                                    }
                                // Joined with the ideographic comma; when no known scope is
                                // present the summary says no scope is selected instead of ending
                                // empty.
                                append(
                                    capabilities.joinToString(
                                            "、"
                                        )
                                        .ifEmpty {
                                            "未选择范围"
                                        }
                                )
                            } else {
                                append("未启用 · 未显示")
                            }
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Weight 1f gives the text column the leftover width, so the buttons
                            // and switch keep their natural size and long names are cut to one
                            // ellipsized line.
                            Column(
                                modifier = Modifier.weight(1f).padding(end = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                Text(
                                    text = platform.displayName,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                Text(
                                    text = summary,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The select handler writes this row's platform into
                                // accountManager, here a MutableState; keying on both the state
                                // and the platform gives each row its own remembered lambda.
                                composer.startReplaceGroup(-893083335)
                                val selectedPlatformState = accountManager as MutableState<*>
                                val selectInvalid =
                                    composer.changed(selectedPlatformState) or composer.changed(platform)
                                var onSelectClick = composer.rememberedValue()
                                if (selectInvalid || onSelectClick === Composer.Empty) {
                                    onSelectClick = @DontMemoize { (selectedPlatformState as MutableState<Any?>).value = platform }
                                    composer.updateRememberedValue(onSelectClick)
                                }
                                composer.endReplaceGroup()
                                // The button's icon content is PlatformHeaderContent for this
                                // row's platform, wrapped by rememberComposableLambda under a
                                // fixed key.
                                IconButton(
                                    onClick = onSelectClick as () -> Unit,
                                    content = P.cast(rememberComposableLambda(
                                        2040779125,
                                        true,
                                        PlatformHeaderContent(platform, 3),
                                    )),
                                )
                                composer.startReplaceGroup(-893067875)
                                // The captured platform field is reached through the outer this
                                // because of the shadowing; here it holds a callback taking an
                                // OnlinePlatform, called with this row's platform on click.
                                val onPlatformAction = this@SettingsSectionLambda.platform as (OnlinePlatform) -> Unit
                                val actionInvalid =
                                    composer.changed(onPlatformAction) or composer.changed(platform)
                                var onActionClick = composer.rememberedValue()
                                if (actionInvalid || onActionClick === Composer.Empty) {
                                    onActionClick = @DontMemoize { onPlatformAction(platform) }
                                    composer.updateRememberedValue(onActionClick)
                                }
                                composer.endReplaceGroup()
                                // The icon is filled when logged in and outlined otherwise; its
                                // description appends 账号 (account) to the display name.
                                IconButton(
                                    onClick = onActionClick as () -> Unit,
                                    content = { Icon(if (state.isLoggedIn) Icons.Filled.AccountCircle else Icons.Outlined.AccountCircle, platform.displayName + "账号") },
                                )
                                // The enable switch reads `state.enabled` from the map entry or
                                // the fallback. Its toggle goes to the captured context, cast to
                                // OnlineAccountManager.
                                Switch(
                                    state.enabled,
                                    { on: Boolean -> (context as OnlineAccountManager).setPlatformEnabled(platform, on) },
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                                        checkedTrackColor = MaterialTheme.colorScheme.primary,
                                        uncheckedThumbColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                        uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
                                        uncheckedBorderColor = MaterialTheme.colorScheme.outline,
                                    ),
                                )
                            }
                        }
                        // With four platforms, indices 0 to 2 get a divider and index 3 does not;
                        // the group is opened either way so both paths have the same shape.
                        composer.startReplaceGroup(1784093678)
                        if (index < platforms.lastIndex)
                            SettingsScreens.showDivider()
                        composer.endReplaceGroup()
                    }
                }
                return Unit
            }
            else -> {
                // Animated content child: records its target size and cleans up when disposed
                val visibilityScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                var dirty = changed
                // When the caller's flags carry nothing for the scope (bits under 6 clear), the
                // composer is asked directly, with changedInstance instead of changed when bit 8
                // is set, and the answer is merged in as 4 for changed or 2 for unchanged.
                if ((changed and 6) == 0) {
                    val scopeChanged =
                        if ((changed and 8) == 0) composer.changed(visibilityScope)
                        else composer.changedInstance(visibilityScope)
                    dirty = changed or (if (scopeChanged) 4 else 2)
                }
                // Example: changed 16 with an unchanged scope gives dirty 18, which skips while
                // the composer is skipping; dirty 20 from a changed scope masks to 16 and runs the
                // body.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val currentlyVisible = settingsState as SnapshotStateList<Any?>
                    val targetState = accountManager
                    val rootScope = platform as AnimatedContentTransitionScopeImpl<Any?>
                    // The dispose effect captures the visible list, the target and the root scope,
                    // so it is rebuilt when any differs; the non-short-circuit or again keeps
                    // every comparison slot consumed.
                    val disposeInvalid = composer.changed(currentlyVisible) or
                        composer.changedInstance(targetState) or
                        composer.changedInstance(rootScope)
                    var disposeEffect = composer.rememberedValue()
                    if (disposeInvalid || disposeEffect === Composer.Empty) {
                        disposeEffect = VisibleContentDisposer(currentlyVisible, targetState, rootScope, 22)
                        composer.updateRememberedValue(disposeEffect)
                    }
                    // Keyed on the visibility scope, so the effect's cleanup runs when this child
                    // leaves the composition or receives a new scope.
                    compose(composer, -1) { DisposableEffect(
                        visibilityScope,
                        disposeEffect as DisposableEffectScope.() -> DisposableEffectResult,
                    ) }
                    // Written on every run of the body, so the root scope's map holds the most
                    // recent target size for this target state.
                    rootScope.targetSizeMap[targetState] =
                        (visibilityScope as AnimatedVisibilityScopeImpl).targetSize
                    // Remembered with no keys, so the content scope keeps wrapping the visibility
                    // scope from the first composition even if a later run passes another one.
                    var contentScope = composer.rememberedValue()
                    if (contentScope === Composer.Empty) {
                        contentScope = AnimatedContentScopeImpl(visibilityScope)
                        composer.updateRememberedValue(contentScope)
                    }
                    (context as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                        contentScope as AnimatedContentScopeImpl,
                        targetState,
                        composer,
                        0,
                    )
                }
                return Unit
            }
        }
    }
}
