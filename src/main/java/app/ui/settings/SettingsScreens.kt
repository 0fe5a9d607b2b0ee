package app.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import P.compose
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewModelScope
import app.artwork.AudioCredentialContent
import app.artwork.ArtworkColorLoader
import app.focus.FunctionRefAdapter
import app.lyrics4.LrcLibLyricsRepository
import app.playback4.ScreenContentLambda
import app.playback4.SettingsSectionLambda
import app.source.SourceEntry
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.account.OnlineAccountManager
import callbacks.ClickCallback
import app.lyrics4.MusicRepositoryImpl
import app.theme.AccentColor
import app.theme.AppThemeSettings
import app.theme.MonetColorSource
import app.theme.NotificationStyle
import app.theme.SettingsUpdateLambda
import app.theme.ThemeMode
import com.dortenor.app.DortenorApp
import com.dortenor.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lyrics.MusicScanSettings
import lyrics.SourceChannel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The settings tab: the category list (SettingsSectionContent2's three groups) and the page each
 * row opens, plus the row pieces the settings pages share (setting row, switch row, text row,
 * divider, spacings).
 */
object SettingsScreens {
    const val SETTINGS_ACTION_PROFILE = "profile"
    const val SETTINGS_ACTION_GENERAL = "general"
    const val SETTINGS_ACTION_DATA_NETWORK = "data_network"
    const val SETTINGS_ACTION_BATTERY_PERFORMANCE = "battery_performance"
    const val SETTINGS_ACTION_STORAGE = "storage"
    const val SETTINGS_ACTION_HELP_FEEDBACK = "help_feedback"
    const val SETTINGS_ACTION_ABOUT = "about"

    val sectionSpacing = 16.dp
    val negativeSpacing = (-8).dp

    @Composable
    fun showSettingRow(iconVector: ImageVector?, title: String, subtitle: String?, onClick: (() -> Unit)?) {
        Row(
            Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (iconVector != null) {
                Icon(iconVector, null, Modifier.size(24.dp))
                Spacer(Modifier.width(16.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }

    @Composable
    fun showSettingRow(iconVector: ImageVector?, title: Int, subtitle: Int, onClick: () -> Unit) =
        showSettingRow(iconVector, stringResource(title), stringResource(subtitle), onClick)

    @Composable
    fun showTextItem(icon: ImageVector?, title: String, subtitle: String?, onClick: () -> Unit) =
        showSettingRow(icon, title, subtitle, onClick)

    @Composable
    fun showSwitchItem(icon: ImageVector?, title: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(
            Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(icon, null, Modifier.size(24.dp))
                Spacer(Modifier.width(16.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Switch(checked, null)
        }
    }

    @Composable
    fun showDivider() = HorizontalDivider(Modifier.padding(horizontal = 16.dp))

    /** showSettingRow with an explicit composer (ScreenContentLambda 7, 8). */
    fun showSettingRow(iconVector: ImageVector?, titleRes: Int?, subtitleRes: Int?, title: String, subtitle: String?, onClick: Function0<*>?, composer: Composer, changed: Int, default: Int) =
        compose(composer, 1784105143) { showSettingRow(iconVector, title, subtitle, onClick?.let { { it() } }) }

    fun showDivider(modifier: Modifier?, composer: Composer, changed: Int, default: Int) = SettingsDivider(modifier, composer, changed, default)

    @Composable
    private fun Section(title: String?, content: @Composable ColumnScope.() -> Unit) {
        if (title != null) Text(title, Modifier.padding(start = 16.dp, top = sectionSpacing, bottom = 4.dp), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
        Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) { Column(content = content) }
    }

    /** One choice among several: the row names the choice, a mark tells the selected one. */
    @Composable
    private fun <T> ChoiceRows(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
        options.forEach { (value, label) ->
            showSettingRow(null, label, if (value == selected) "✓ 当前" else null) { onSelect(value) }
        }
    }

    /**
     * The settings route's screen over the theme settings and the seven setters MainScreen hands on
     * (CustomSourceCallback modes 6 to 12: theme mode, accent, color source, custom seed, image
     * seed, lock screen, notification style).
     */
    @JvmStatic
    fun SettingsScreen(
        settings: AppThemeSettings,
        setters: List<((Any?) -> Any?)?>,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        androidx.compose.runtime.internal.composableLambdaInstance(-1322480710, false, @Composable {
            SettingsRoot(settings, setters, modifier)
        }).invoke(composer, 1)
    }

    @Composable
    fun SettingsRoot(settings: AppThemeSettings, setters: List<((Any?) -> Any?)?>, modifier: Modifier = Modifier) {
        var page by rememberSaveable { mutableStateOf<String?>(null) }
        var subPage by rememberSaveable { mutableStateOf<String?>(null) }
        // Back (the arrow or the system's) leaves a sub page, then the page, for the category list.
        val back = { if (subPage != null) subPage = null else page = null }
        BackHandler(page != null, back)
        Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
          // The page changes through AnimatedTransitions' content transform (slide and fade).
          AnimatedContent(page, transitionSpec = { AnimatedTransitions.contentTransform(this) as ContentTransform }, label = "settings page") { current ->
           Column {
            if (current == null) {
                Text("设置", Modifier.padding(16.dp), style = MaterialTheme.typography.headlineMedium)
                val onAction: (Any?) -> Unit = { page = it as String }
                for (section in 0..2) {
                    Section(null) { SettingsSectionContent2(section, onAction)(this) }
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = back) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                    }
                    Text(pageTitle(current, subPage), style = MaterialTheme.typography.titleLarge)
                }
                when (current) {
                    SETTINGS_ACTION_GENERAL -> GeneralPage(settings, setters)
                    SETTINGS_ACTION_DATA_NETWORK -> DataNetworkPage()
                    SETTINGS_ACTION_STORAGE -> StoragePage()
                    SETTINGS_ACTION_ABOUT -> AboutPage(subPage) { subPage = it }
                    SETTINGS_ACTION_PROFILE -> ProfilePage()
                    else -> Section(null) { showSettingRow(null, pageTitle(current, null), null, null) }
                }
            }
           }
          }
        }
    }

    @Composable
    private fun pageTitle(page: String, subPage: String?): String = when {
        // The sub page's about entry through LicenseSwitchMap's case numbers.
        subPage != null -> when (LicenseSwitchMap.`$SwitchMap$app$ui$settings$AboutItem`[AboutItem.valueOf(subPage.uppercase()).ordinal]) {
            1 -> "开源许可"
            2 -> "开发信息"
            else -> "调试日志"
        }
        else -> stringResource(
            when (page) {
                SETTINGS_ACTION_PROFILE -> R.string.settings_profile_title
                SETTINGS_ACTION_GENERAL -> R.string.settings_general_title
                SETTINGS_ACTION_DATA_NETWORK -> R.string.settings_data_network_title
                SETTINGS_ACTION_BATTERY_PERFORMANCE -> R.string.settings_battery_performance_title
                SETTINGS_ACTION_STORAGE -> R.string.settings_storage_title
                SETTINGS_ACTION_HELP_FEEDBACK -> R.string.settings_help_feedback_title
                else -> R.string.settings_about_title
            }
        )
    }

    private fun app(context: Context) = context.applicationContext as DortenorApp

    /** Theme settings through the root's setters, then the playback settings repository. */
    @Composable
    private fun GeneralPage(settings: AppThemeSettings, setters: List<((Any?) -> Any?)?>) {
        Section("主题模式") {
            ChoiceRows(listOf(ThemeMode.SYSTEM to "跟随系统", ThemeMode.LIGHT to "浅色", ThemeMode.DARK to "深色"), settings.themeMode) { setters[0]?.invoke(it) }
        }
        Section("主题色") {
            ChoiceRows(AccentColor.values().map { it to it.name }, settings.accentColor) { setters[1]?.invoke(it) }
        }
        Section("取色来源") {
            ChoiceRows(MonetColorSource.values().map { it to it.name }, settings.monetColorSource) { setters[2]?.invoke(it) }
            showDivider()
            // CUSTOM's seed (setters[3]): a color typed as #RRGGBB; IMAGE's (setters[4]): a picked image's palette color.
            var custom by remember { mutableStateOf("#%06X".format(settings.customSeedColorArgb and 0xFFFFFF)) }
            OutlinedTextField(custom, { custom = it; runCatching { android.graphics.Color.parseColor(it) }.onSuccess { setters[3]?.invoke(it) } },
                Modifier.fillMaxWidth().padding(16.dp), label = { Text("自定义颜色") })
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) scope.launch(Dispatchers.IO) { ArtworkColorLoader(context, uri).load()?.let { setters[4]?.invoke(it.toArgb()) } }
            }
            showSettingRow(null, "从图片取色", settings.imageSeedColorArgb?.let { "#%06X".format(it and 0xFFFFFF) }) { pickImage.launch("image/*") }
        }
        Section("锁屏与通知") {
            showSwitchItem(null, "锁屏显示", null, settings.lockScreenEnabled) { setters[5]?.invoke(it) }
            showDivider()
            ChoiceRows(NotificationStyle.values().map { it to it.name }, settings.notificationStyle) { setters[6]?.invoke(it) }
        }
        val viewModel: SearchViewModel = viewModel(factory = app(LocalContext.current).viewModelFactory)
        val repository = viewModel.playbackSettings
        val playback by repository.state.collectAsState()
        val scope = rememberCoroutineScope()
        val setGapless = remember(viewModel) { CustomSourceCallback(1, viewModel, SearchViewModel::class.java, "setGapless", "setGapless(Z)V", 0, 2) }
        val setDucking = remember(viewModel) { CustomSourceCallback(1, viewModel, SearchViewModel::class.java, "setDucking", "setDucking(Z)V", 0, 3) }
        Section("播放") {
            showSwitchItem(null, "无缝播放", null, playback.gapless) { setGapless(it) }
            showDivider()
            showSwitchItem(null, "短暂失去焦点时降低音量", null, playback.duckOnTransientLoss) { setDucking(it) }
            showDivider()
            // The fade slider (AudioCredentialContent 7); its value is stored as it moves.
            val fade = remember(playback.fadeSeconds) { mutableStateOf<Any?>(playback.fadeSeconds) }
            LaunchedEffect(fade.value) {
                val seconds = (fade.value as Number).toInt()
                if (seconds != repository.state.value.fadeSeconds) repository.updateSettings { it.copy(fadeSeconds = seconds) }
            }
            Box(Modifier.padding(16.dp)) { AudioCredentialContent(fade, 7)(currentComposer, 0) }
        }
    }

    /** Audio source channels of the active custom source, the lyrics API switches and the custom sources. */
    @Composable
    private fun DataNetworkPage() {
        val context = LocalContext.current
        val app = app(context)
        // The activity's own (made as it starts, which loads the active source): not a second one that loads it again.
        val viewModel: LyricsViewModel = viewModel(context as androidx.lifecycle.ViewModelStoreOwner, factory = app.viewModelFactory)
        val repository = viewModel.lyricsRepository as LrcLibLyricsRepository
        val active by viewModel.activeSource.collectAsState()
        val sources by viewModel.customSources.collectAsState()
        val api by viewModel.remoteSource.collectAsState()
        val scope = rememberCoroutineScope()
        var message by remember { mutableStateOf<String?>(null) }
        val engineReady by viewModel.engineReady.collectAsState()
        val engineStatus by viewModel.engineStatus.collectAsState()
        val testing by viewModel.scriptLoadingState.collectAsState()
        val results by viewModel.sourcesState.collectAsState()
        val linked = remember { mutableStateOf<Any?>(false) }
        val managing = remember { mutableStateOf<Any?>(false) }
        // The test click: not while a test runs; the active source's channels, or the five platforms without one.
        val onTest: ClickCallback = remember(viewModel) {
            {
                if (!viewModel.scriptLoading.value) {
                    val entries = viewModel.activeSource.value.channels.map { it as SourceChannel }
                    viewModel.viewModelScope.launch { viewModel.loadLyricsMap(entries) }
                }
            }
        }
        Section("音源") {
            AudioSourceSettingsSection(engineReady, engineStatus, linked, active, sources, managing, testing, onTest).invoke(this, currentComposer, 0)
            showDivider()
            // The channel rows (ScreenContentLambda 8): a test's result, else the active source's channel, else the default.
            val channels = active.channels.map { it as SourceChannel }.associateBy { it.id }
            val entries = listOf("kw", "wy", "tx", "kg", "mg").associateWith { key ->
                SourceEntry(results[key]?.statusText ?: channels[key]?.let { it.name + " · " + it.qualitys.joinToString("/") })
            }
            ScreenContentLambda(8, entries).invoke(this, currentComposer, 0)
        }
        Section("歌词接口") {
            showSwitchItem(null, "LRCLIB", null, api.lrclibEnabled) { scope.launch { repository.setApiSettings(api.copy(lrclibEnabled = it)) } }
            showDivider()
            showSwitchItem(null, "网易云歌词", null, api.neteaseNativeEnabled) { scope.launch { repository.setApiSettings(api.copy(neteaseNativeEnabled = it)) } }
            showDivider()
            showSwitchItem(null, "QQ 音乐歌词", null, api.qqNativeEnabled) { scope.launch { repository.setApiSettings(api.copy(qqNativeEnabled = it)) } }
            showDivider()
            showSwitchItem(null, "自定义音源", null, api.customSourceEnabled) { scope.launch { repository.setApiSettings(api.copy(customSourceEnabled = it)) } }
        }
        // The link dialog (AudioCredentialContent 6 field, 3 add, 4 cancel), opened from the link row.
        val link = remember { mutableStateOf<Any?>("") }
        val adding = remember { mutableStateOf<Any?>(false) }
        LaunchedEffect(adding.value) {
            if (adding.value == true) {
                adding.value = false
                linked.value = false
                scope.launch { viewModel.fetchLyrics(link.value as String) { ok, text -> message = (if (ok) "导入成功：" else "") + text } }
            }
        }
        if (linked.value == true) AlertDialog(
            onDismissRequest = { linked.value = false },
            text = { AudioCredentialContent(link, 6)(currentComposer, 0) },
            confirmButton = { AudioCredentialContent(adding, 3)(currentComposer, 0) },
            dismissButton = { AudioCredentialContent(linked, 4)(currentComposer, 0) },
        )
        // The source management panel, opened from the section's management row (the dialog blocks IconRegistry wraps).
        if (managing.value == true) Section(null) {
            Row(Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { IconRegistry.lambda16.invoke(currentComposer, 0) }
                TextButton(onClick = { managing.value = false }) { IconRegistry.lambda8.invoke(this, currentComposer, 0) }
            }
            val setActive = remember(viewModel) { CustomSourceCallback(viewModel, 0) }
            val delete = remember(viewModel) { CustomSourceCallback(viewModel, 1) }
            if (sources.isEmpty()) IconRegistry.lambda1.invoke(this, currentComposer, 0)
            sources.forEachIndexed { index, source ->
                if (index > 0) showDivider()
                Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    SourceDialogLambdas.sourceIcon(currentComposer, 0)
                    Column(Modifier.weight(1f)) {
                        showSettingRow(null, source.name, (if (source.isActive) "使用中 · " else "") + source.url) { setActive(source.id) }
                    }
                    IconButton(onClick = { delete(source.id) }) { IconRegistry.lambda21.invoke(currentComposer, 0) }
                }
            }
        }
        // The credential backup row (ScreenContentLambda 7) and its dialog (AudioCredentialContent 11 title, 8 close, 9 field, 10 back).
        val backup = remember { mutableStateOf<Any?>(false) }
        val restoring = remember { mutableStateOf<Any?>(false) }
        val backupJson = remember { mutableStateOf<Any?>("") }
        Section(null) { ScreenContentLambda(7, backup).invoke(this, currentComposer, 0) }
        if (backup.value == true) AlertDialog(
            onDismissRequest = { backup.value = false },
            title = { AudioCredentialContent(restoring, 11)(currentComposer, 0) },
            text = {
                Column {
                    if (restoring.value == true) {
                        AudioCredentialContent(backupJson, 9)(currentComposer, 0)
                        TextButton(onClick = { message = restoreCredentials(app.accountManager, backupJson.value as String) }) { IconRegistry.lambda7.invoke(this, currentComposer, 0) }
                    } else {
                        TextButton(onClick = {
                            val all = JSONArray(OnlinePlatform.values().filter { app.accountManager.getAccountState(it).isLoggedIn }.map { JSONObject(app.accountManager.exportCredentials(it)) })
                            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("credentials", all.toString()))
                        }) { IconRegistry.lambda10.invoke(this, currentComposer, 0) }
                        TextButton(onClick = { restoring.value = true }) { IconRegistry.lambda12.invoke(this, currentComposer, 0) }
                    }
                }
            },
            confirmButton = { AudioCredentialContent(backup, 8)(currentComposer, 0) },
            dismissButton = { AudioCredentialContent(restoring, 10)(currentComposer, 0) },
        )
        message?.let { Text(it, Modifier.padding(16.dp)) }
    }

    /** Imports each platform's credentials of a backup (an array of exportCredentials' objects); the result's message. */
    fun restoreCredentials(accounts: OnlineAccountManager, json: String): String = try {
        val all = JSONArray(json)
        val restored = (0 until all.length()).map { all.getJSONObject(it) }
            .count { accounts.importCredentials(OnlinePlatform.valueOf(it.getString("platform")), it.toString()) }
        "已恢复 $restored 个平台的凭证"
    } catch (e: Exception) {
        "恢复失败：${e.message}"
    }

    /** Music scan settings of the music repository. */
    @Composable
    private fun StoragePage() {
        val app = app(LocalContext.current)
        val viewModel: SettingsViewModel = viewModel(factory = app.viewModelFactory)
        val repository = viewModel.repository as MusicRepositoryImpl
        val scan by viewModel.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        Section("音乐扫描") {
            showSwitchItem(null, "自动扫描", null, scan.autoScanEnabled) { scope.launch { SetFlagCoroutine(viewModel, it) } }
            showDivider()
            showSwitchItem(null, "过滤短音频", null, scan.durationFilterEnabled) {
                scope.launch { repository.updateScanSetting(MusicRepositoryImpl.DURATION_FILTER_ENABLED, it) { scan -> SettingsUpdateLambda(2, it)(scan) as MusicScanSettings } }
            }
            showDivider()
            showSwitchItem(null, "过滤小文件", null, scan.sizeFilterEnabled) {
                scope.launch { repository.updateScanSetting(MusicRepositoryImpl.SIZE_FILTER_ENABLED, it) { scan -> SettingsUpdateLambda(3, it)(scan) as MusicScanSettings } }
            }
            showDivider()
            // The row opens a path field; its save goes through the view model's setScanDirectory.
            var directory by remember { mutableStateOf<String?>(null) }
            showSettingRow(null, "扫描目录", scan.scanDirectory?.ifBlank { null } ?: "全部") { directory = scan.scanDirectory.orEmpty() }
            val setScanDirectory = remember(viewModel) { FunctionRefAdapter(1, viewModel, SettingsViewModel::class.java, "setScanDirectory", "setScanDirectory(Ljava/lang/String;)V", 0, 29) }
            directory?.let { path ->
                OutlinedTextField(path, { directory = it }, Modifier.fillMaxWidth().padding(16.dp), label = { Text("目录路径") })
                TextButton(onClick = { setScanDirectory(path); directory = null }, Modifier.padding(horizontal = 8.dp)) { Text("保存") }
            }
        }
    }

    /** The profile page's note, a row per platform (SettingsSectionLambda 3) and the dialogs its buttons open. */
    @Composable
    private fun ProfilePage() {
        val accountManager = app(LocalContext.current).accountManager
        val accounts = accountManager.accountsState.collectAsState()
        val configuring = remember { mutableStateOf<Any?>(null) }
        var account by remember { mutableStateOf<OnlinePlatform?>(null) }
        Section(null) {
            IconRegistry.lambda19.invoke(this, currentComposer, 0)
            SettingsSectionLambda(accounts, configuring, { platform: OnlinePlatform -> account = platform }, accountManager, 3).invoke(this, currentComposer, 0)
        }
        (configuring.value as OnlinePlatform?)?.let { platform ->
            OnlinePlatformSettings(platform, accountManager, accounts.value[platform] ?: accountManager.getAccountState(platform)) { configuring.value = null }
        }
        account?.let { platform ->
            PlatformAccountDialog(platform, accountManager, accounts.value[platform] ?: accountManager.getAccountState(platform)) { account = null }
        }
    }

    /** About: AboutSections' two groups, and the page each of their entries opens. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun AboutPage(subPage: String?, open: (String) -> Unit) {
        val colors = MaterialTheme.colorScheme
        val scheme = remember(colors) {
            AboutColorScheme(colors.surface.value.toLong(), colors.surfaceVariant.value.toLong(), colors.onSurface.value.toLong(),
                colors.onSurfaceVariant.value.toLong(), colors.primary.value.toLong(), colors.outlineVariant.value.toLong(),
                colors.outline.value.toLong(), colors.onSurfaceVariant.value.toLong())
        }
        when (subPage) {
            null -> {
                Section(null) { AboutSections(scheme, open, 0).invoke(androidx.compose.runtime.currentComposer, 0) }
                Section(null) { AboutSections(scheme, open, 1).invoke(androidx.compose.runtime.currentComposer, 0) }
                // The credit chips (ScreenContentLambda 6).
                FlowRow(Modifier.padding(horizontal = 16.dp), Arrangement.spacedBy(8.dp), Arrangement.spacedBy(8.dp)) {
                    ScreenContentLambda(6, scheme).invoke(this, currentComposer, 0)
                }
            }
            "license" -> Section(null) {
                Text("Dortenor " + stringResource(R.string.version_name) + "\n\nGNU General Public License v3\n\n" + LICENSE_NOTICE, Modifier.padding(16.dp))
            }
            "dev_info" -> Section(null) {
                val context = LocalContext.current
                Text("版本：" + stringResource(R.string.version_name) + "\n包名：" + context.packageName + "\n运行环境：Android " + android.os.Build.VERSION.RELEASE, Modifier.padding(16.dp))
            }
            else -> Section(null) {
                // The page's log text; LogAction copies it (kind 1) or clears it with the log (kind 2).
                val context = LocalContext.current
                val logState = remember { mutableStateOf<Any?>(app.metadata.Logger2.recentLines.joinToString("\n")) }
                Text((logState.value as String).ifEmpty { "暂无日志" }, Modifier.padding(16.dp))
                Row(Modifier.padding(horizontal = 8.dp)) {
                    TextButton(onClick = app.library.LogAction(context, logState, 1)) { Text("复制") }
                    TextButton(onClick = app.library.LogAction(context, logState, 2)) { Text(stringResource(R.string.clear)) }
                }
            }
        }
    }

    private const val LICENSE_NOTICE =
        "This program is free software: you can redistribute it and/or modify it under the terms of the GNU General Public License as published by the Free Software Foundation, either version 3 of the License, or (at your option) any later version."
}
