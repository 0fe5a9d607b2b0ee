/*
 * Renders the full-screen music player with Jetpack Compose. PlayerRoot collects the view model's
 * UI state and, while the full player is visible, passes that state and the view model's callbacks
 * to playerScreen. playerScreen keeps local state for the sheets, the shown page and the artwork
 * style, and builds a colour palette from the album art that animates between songs. Playback
 * position flows down to the progress bar and to two lyric views: a one-line preview found by
 * lineIndex, and a synced list driven by a per-frame position. The clamped interpolation helpers
 * keep entrance animations and progress fractions within 0..1.
 */
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)

package app.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Album
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import lyrics.AlignedLyricLine
import lyrics.LyricLine
import lyrics.LyricWord
import lyrics.Lyrics
import lyrics.LyricsCandidate
import lyrics.Song
import coil.compose.SubcomposeAsyncImage
import kotlin.math.abs

// ── 1. 全局常量及辅助函数 ────────────────────────────────────────────────────

private val PaleGreen = Color(0xFFF4FBF3)
private val LightGreen = Color(0xFFD0E9D4)
private val DarkGreen = Color(0xFF171D18)
val VinylGradientEnd = Color(0xFF1A1A1A)
private val SlateGreen = Color(0xFF4E6354)
val TopBarIconSize = 32.dp
/**
 * Fills the cover box in both artwork styles, so it shows behind the loading and error icons until
 * Coil draws the image.
 */
val CoverPlaceholderBackground = Color(0xFFDDE4DC)

/**
 * The fraction is clamped first, so the result never extrapolates past either end: lerpFloat(10f,
 * 20f, 0.25f) gives 12.5f, and lerpFloat(10f, 20f, 1.5f) gives 20f.
 */
fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return fraction.coerceIn(0f, 1f) * (stop - start) + start
}

/**
 * Gives where value sits between min and max, clamped to 0..1, and callers pass min below max. For
 * example, inverseLerp(0.4f, 0.22f, 0.56f) = 0.18 / 0.34 ≈ 0.53, and any value below 0.22 gives 0.
 */
fun inverseLerp(value: Float, min: Float, max: Float): Float {
    return ((value - min) / (max - min)).coerceIn(0f, 1f)
}

// ── 2. 播放器入口与全屏播放器 ────────────────────────────────────────────────

@Composable
fun PlayerRoot(
    modifier: Modifier,
    viewModel: PlayerViewModel,
    songs: List<Song>,
) {
    // Collecting as state makes every new emission from the view model recompose the player with
    // the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // While the player is hidden, playerScreen leaves the composition. Its remembered state (open
    // sheets, current page, artwork style) is dropped and starts over from its defaults the next
    // time the player opens.
    if (uiState.isFullPlayerVisible) {
        // Registered as the player opens, so back closes it before any page under it.
        BackHandler { viewModel.collapseFullPlayer() }
        playerScreen(
            state = uiState,
            onCollapse = viewModel::collapseFullPlayer,
            onSeek = viewModel::seekTo,
            onCyclePlayMode = viewModel::cyclePlayMode,
            onPrevious = viewModel::previous,
            onTogglePlayPause = viewModel::togglePlayPause,
            onNext = viewModel::next,
            onSearchLyrics = viewModel::searchLyricsNow,
            onSelectLyricCandidate = viewModel::selectLyricCandidate,
            onDismissLyricCandidateSheet = viewModel::dismissLyricCandidateSheet,
            onPlayFromQueue = viewModel::playFromQueue,
            onRemoveFromQueue = viewModel::removeFromQueue,
            onClearQueue = viewModel::clearQueue,
            onStartSleepTimer = viewModel::startSleepTimer,
            onAdjustLyricOffset = viewModel::adjustLyricOffset,
            onConsumePlaybackError = viewModel::consumePlaybackError,
            songs = songs,
            modifier = modifier,
        )
    }
}

/**
 * Holds only UI-local state and sends every playback change through the callbacks, so the
 * PlayerUiState passed in stays the single source of playback data. The main content is composed
 * inside a themed Box. The sheets are composed after it, outside that theme.
 */
@Composable
fun playerScreen(
    state: PlayerUiState,
    onCollapse: () -> Unit,
    onSeek: (Long) -> Unit,
    onCyclePlayMode: () -> Unit,
    onPrevious: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onNext: () -> Unit,
    onSearchLyrics: () -> Unit,
    onSelectLyricCandidate: (LyricsCandidate) -> Unit,
    onDismissLyricCandidateSheet: () -> Unit,
    onPlayFromQueue: (List<Song>, Int) -> Unit,
    onRemoveFromQueue: (Long) -> Unit,
    onClearQueue: () -> Unit,
    onStartSleepTimer: (Int) -> Unit,
    onAdjustLyricOffset: (Long) -> Unit,
    onConsumePlaybackError: () -> Unit,
    songs: List<Song>,
    modifier: Modifier,
) {
    var showSleepTimerSheet by remember { mutableStateOf(false) }
    var showInfoSheet by remember { mutableStateOf(false) }
    var showQueueSheet by remember { mutableStateOf(false) }
    // Starts as VINYL on each opening. The first action button steps it through ArtworkStyle's
    // entries.
    var artworkStyle by remember { mutableStateOf(ArtworkStyle.VINYL) }
    // Starts on the cover page on each opening. Tapping the middle area moves it to the next
    // PlayerPage entry.
    var currentPage by remember { mutableStateOf(PlayerPage.COVER) }
    // A shared interaction source with no indication, so page switching by tap shows no ripple.
    val pageInteractionSource = remember { MutableInteractionSource() }
    val coverUri = state.currentSong?.albumArtUri
    // Already animated, so every colour read from palette below moves smoothly when the song's
    // artwork changes.
    val palette = rememberPlayerPalette(coverUri)
    val baseScheme = MaterialTheme.colorScheme
    // Overriding these slots lets Material components inside the themed block, such as IconButton,
    // TextButton and the default tint of loadingIndicator, take the player colours without each
    // one being passed explicitly.
    val playerScheme = baseScheme.copy(
        primary = palette.accent,
        onPrimary = palette.onAccent,
        secondary = palette.accent,
        onSecondary = palette.onAccent,
        background = palette.bgBottom,
        onBackground = palette.textPrimary,
        surface = palette.surface,
        onSurface = palette.textPrimary,
        surfaceVariant = palette.surface,
        onSurfaceVariant = palette.textSecondary,
    )
    val horizontalPadding = dimensionResource(2131034138)
    val artworkSize = dimensionResource(2131034158)
    // A luminance above 0.5 counts as light. The three flags are the keys of the system-bar effect
    // below, so it runs again when any background switches between light and dark.
    val topIsLight = palette.bgTop.luminance() > 0.5f
    val bottomIsLight = palette.bgBottom.luminance() > 0.5f
    val baseIsLight = baseScheme.background.luminance() > 0.5f
    val hasSong = state.currentSong != null
    val context = LocalContext.current
    // Can be null if no Activity is found in the context's wrapper chain.
    val activity = findActivity(context) ?: context as? Activity
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs once as the player enters the composition. It drops focus and hides the soft keyboard,
    // so a text field focused on the page beneath does not keep the keyboard over the player.
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
    // Keyed on the error value. Each new non-null error shows one short toast and is then
    // consumed. After consumption, the key becomes null again, so a later error with the same text
    // still counts as a change and is shown.
    LaunchedEffect(state.playbackError) {
        val error = state.playbackError ?: return@LaunchedEffect
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        onConsumePlaybackError()
    }
    // 状态栏 / 导航栏图标颜色跟随播放器背景明暗
    DisposableEffect(context, view, topIsLight, bottomIsLight, baseIsLight, effect = StatusBarEffect(activity, view, topIsLight, bottomIsLight, baseIsLight))
    // Only a change of the flag restarts this effect. A request that stays true therefore opens
    // the queue sheet once, and closing the sheet locally does not make it reopen.
    LaunchedEffect(state.openQueueRequest) {
        if (state.openQueueRequest) showQueueSheet = true
    }
    // Goes from 0 to 1 once per opening, with the default animation spec. Its value feeds
    // controlRow, which staggers its buttons across this single progress value.
    val entrance = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        entrance.animateTo(1f)
    }
    MaterialTheme(colorScheme = playerScheme) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(palette.bgTop, palette.bgBottom))),
        ) {
            // Status-bar and navigation-bar padding keep the content clear of the system bars,
            // while the gradient behind it still fills the whole screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(horizontal = horizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                topBar(
                    song = state.currentSong,
                    isPlaying = state.isPlaying,
                    isCoverPage = currentPage == PlayerPage.COVER,
                    tint = palette.textPrimary,
                    onCollapse = onCollapse,
                )
                // weight(1f) gives this area all the height left after the top bar, progress
                // section, control row and action row have been measured.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = pageInteractionSource,
                            indication = null,
                            enabled = hasSong,
                        ) {
                            // Steps to the next PlayerPage entry by ordinal and wraps to the first
                            // after the last. The click is disabled while no song is loaded, so
                            // the page stays as it is.
                            currentPage = PlayerPage.entries[(currentPage.ordinal + 1) % PlayerPage.entries.size]
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Every page other than COVER shows the full lyrics pane.
                    if (currentPage == PlayerPage.COVER) {
                        fullPlayerHeader(
                            state = state,
                            style = artworkStyle,
                            artworkSize = artworkSize,
                            primaryColor = palette.textPrimary,
                            secondaryColor = palette.textSecondary,
                            glowColor = palette.ambientGlow,
                        )
                    } else {
                        // Receives the raw position and the offset separately. The pane adds them
                        // for the synced list and also shows the offset in its adjustment row.
                        fullLyricsPane(
                            activeColor = palette.textPrimary,
                            color = palette.textSecondary,
                            lyricsState = state.lyricsState,
                            position = state.currentPosition,
                            lyricOffset = state.lyricOffset,
                            isPlaying = state.isPlaying,
                            onSeek = onSeek,
                            onSearchLyrics = onSearchLyrics,
                            onAdjustLyricOffset = onAdjustLyricOffset,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
                progressSection(
                    currentPosition = state.currentPosition,
                    duration = state.duration,
                    textColor = palette.textTertiary,
                    trackColor = palette.progressTrack,
                    activeColor = palette.progressActive,
                    isSeekable = hasSong,
                    onSeek = onSeek,
                )
                // entrance.value is read here, during composition, so controlRow recomposes on
                // every frame of the entrance animation.
                controlRow(
                    playMode = state.playMode,
                    isPlaying = state.isPlaying,
                    tint = palette.controlTint,
                    playButtonContainer = palette.playButtonContainer,
                    playButtonIcon = palette.playButtonIcon,
                    enabled = hasSong,
                    entrance = entrance.value,
                    onCyclePlayMode = onCyclePlayMode,
                    onPrevious = onPrevious,
                    onTogglePlayPause = onTogglePlayPause,
                    onNext = onNext,
                    onShowQueue = { showQueueSheet = true },
                )
                // The artwork button is highlighted only while the style is VINYL. Each click
                // moves to the next ArtworkStyle by ordinal and wraps at the end.
                actionButtons(
                    color = palette.textSecondary,
                    activeColor = palette.accent,
                    artworkSelected = artworkStyle == ArtworkStyle.VINYL,
                    onArtworkClick = {
                        artworkStyle = ArtworkStyle.entries[(artworkStyle.ordinal + 1) % ArtworkStyle.entries.size]
                    },
                    sleepTimerSelected = showSleepTimerSheet,
                    onSleepTimerClick = { showSleepTimerSheet = true },
                    infoSelected = showInfoSheet,
                    onInfoClick = { showInfoSheet = true },
                )
            }
        }
    }
    // These sheets sit outside the MaterialTheme(playerScheme) block and so see the base theme,
    // which is why the palette colours are passed to them as arguments.
    sleepTimerSheet(
        showSleepTimerSheet,
        state.sleepTimer,
        { minutes: Int ->
            onStartSleepTimer(minutes)
            // The sheet is closed after the chosen minutes are passed on, so one tap both starts
            // the timer and hides the sheet.
            showSleepTimerSheet = false
        },
        {
            // The second action sends 0 minutes through the same callback and closes the sheet.
            onStartSleepTimer(0)
            showSleepTimerSheet = false
        },
        { showSleepTimerSheet = false },
        palette.accent,
        palette.surface,
        palette.textPrimary,
        palette.textSecondary,
    )
    // Choosing a song closes the sheet, and so does clearing the queue. Removing a single entry by
    // id leaves the sheet open.
    queueSheet(
        showQueueSheet,
        state.queue,
        songs,
        state.currentSong,
        state.queueMetadata,
        { showQueueSheet = false },
        { list: List<Song>, index: Int ->
            onPlayFromQueue(list, index)
            // Closes only after onPlayFromQueue has received the list and index.
            showQueueSheet = false
        },
        onRemoveFromQueue,
        {
            onClearQueue()
            showQueueSheet = false
        },
    )
    playerInfoSheet(
        showInfoSheet,
        { showInfoSheet = false },
        palette.accent,
        palette.surface,
        palette.textPrimary,
        palette.textSecondary,
        state.currentSong,
    )
    // Shown only while the view model raises its flag. Both choosing a candidate and dismissing go
    // back to the view model, which is what lowers the flag.
    if (state.showLyricCandidateSheet) {
        lyricCandidateSheet(state.lyricCandidates, onSelectLyricCandidate, onDismissLyricCandidateSheet)
    }
}

/**
 * Picks a fallback palette from the surrounding theme: Dark when its background luminance is at
 * most 0.5, otherwise Light. A palette is then extracted from the cover; when paletteFromArtwork
 * returns null, for example with no cover, the fallback is used.
 */
@Composable
fun rememberPlayerPalette(coverUri: Uri?): PlayerPalette {
    val context = LocalContext.current
    val fallback = if (MaterialTheme.colorScheme.background.luminance() <= 0.5f) {
        PlayerPalette.Dark
    } else {
        PlayerPalette.Light
    }
    // Keyed on fallback, so a theme change resets the target at once. A cover change alone keeps
    // the previous target until extraction finishes, so the old colours hold rather than flashing
    // to the fallback.
    var targetTheme by remember(fallback) { mutableStateOf(fallback) }
    // Restarts whenever the cover or the fallback changes. A restart cancels an extraction still
    // running for the previous cover.
    LaunchedEffect(coverUri, fallback) {
        targetTheme = paletteFromArtwork(context, coverUri) ?: fallback
    }
    return animatedPlayerPalette(targetTheme)
}

/**
 * Animates each of the fourteen colours separately with the same 400 ms FastOutSlowIn tween, so
 * they all arrive together. The last constructor argument is derived, not animated: it is true
 * while the animated top colour has luminance at or below 0.5, so it flips partway through a
 * light-to-dark transition.
 */
@Composable
fun animatedPlayerPalette(targetTheme: PlayerPalette): PlayerPalette {
    val spec = tween<Color>(durationMillis = 400, easing = FastOutSlowInEasing)
    val bgTop by animateColorAsState(targetTheme.bgTop, spec, label = "animBgTop")
    val bgBottom by animateColorAsState(targetTheme.bgBottom, spec, label = "animBgBottom")
    val ambientGlow by animateColorAsState(targetTheme.ambientGlow, spec, label = "animAmbientGlow")
    val surface by animateColorAsState(targetTheme.surface, spec, label = "animSurface")
    val accent by animateColorAsState(targetTheme.accent, spec, label = "animAccent")
    val onAccent by animateColorAsState(targetTheme.onAccent, spec, label = "animOnAccent")
    val textPrimary by animateColorAsState(targetTheme.textPrimary, spec, label = "animTextPrimary")
    val textSecondary by animateColorAsState(targetTheme.textSecondary, spec, label = "animTextSecondary")
    val textTertiary by animateColorAsState(targetTheme.textTertiary, spec, label = "animTextTertiary")
    val controlTint by animateColorAsState(targetTheme.controlTint, spec, label = "animControlTint")
    val progressTrack by animateColorAsState(targetTheme.progressTrack, spec, label = "animProgressTrack")
    val progressActive by animateColorAsState(targetTheme.progressActive, spec, label = "animProgressActive")
    val playButtonContainer by animateColorAsState(
        targetTheme.playButtonContainer,
        spec,
        label = "animPlayButtonContainer",
    )
    val playButtonIcon by animateColorAsState(targetTheme.playButtonIcon, spec, label = "animPlayButtonIcon")
    return PlayerPalette(
        bgTop,
        bgBottom,
        ambientGlow,
        surface,
        accent,
        onAccent,
        textPrimary,
        textSecondary,
        textTertiary,
        controlTint,
        progressTrack,
        progressActive,
        playButtonContainer,
        playButtonIcon,
        bgTop.luminance() <= 0.5f,
    )
}

// ── 3. 封面与唱片 ────────────────────────────────────────────────────────────

@Composable
fun coverArt(
    artworkUri: Uri?,
    style: ArtworkStyle,
    size: Dp,
) {
    // The box is 4% taller than the artwork, so a 300.dp artwork gets a 312.dp box, centred. A
    // style whose ordinal is neither 0 nor 1 leaves the box empty.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(size * 1.04f),
        contentAlignment = Alignment.Center,
    ) {
        // 0 = 唱片样式，1 = 方形封面
        when (style.ordinal) {
            0 -> blurredCover(artworkUri, Modifier.size(size))
            1 -> coverOrPlaceholder(artworkUri, Modifier.size(size))
            else -> {}
        }
    }
}

/**
 * Draws the square style: a box with rounded corners clipped at 18 percent and a placeholder
 * background. A music-note icon is shown when there is no URI and also while Coil loads or fails.
 */
@Composable
fun coverOrPlaceholder(
    cover: Uri?,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18))
            .background(CoverPlaceholderBackground),
        contentAlignment = Alignment.Center,
    ) {
        if (cover != null) {
            // Loading and error share one icon, so a broken URI looks the same as an image still
            // loading.
            SubcomposeAsyncImage(
                model = cover,
                contentDescription = stringResource(2131427345),
                modifier = Modifier.fillMaxSize(),
                loading = { loadingIndicator(58.dp) },
                error = { loadingIndicator(58.dp) },
            )
        } else {
            loadingIndicator(58.dp)
        }
    }
}

/**
 * Draws a dark disc with a faint ring and puts the cover, clipped to a circle, in an inner disc at
 * 70% of the size.
 */
@Composable
fun blurredCover(
    cover: Uri?,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(Brush.radialGradient(listOf(Color(0xFF242824), VinylGradientEnd))),
        contentAlignment = Alignment.Center,
    ) {
        // 唱片纹路
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The ring's radius is 0.42 of the smaller side, and the inner art disc's radius is
            // 0.35 of it, so the ring sits just outside the art. For a 280 px disc, the ring
            // radius is 117.6 px and the art radius is 98 px.
            drawCircle(
                color = Color.White.copy(alpha = 0.06f),
                radius = size.minDimension * 0.42f,
                style = Stroke(width = 1.dp.toPx()),
            )
        }
        // Smaller than the 58.dp icon of the square style, because the placeholder here sits in
        // the 70% inner disc.
        val indicatorSize = 46.4.dp
        Box(
            modifier = Modifier
                .fillMaxSize(0.7f)
                .clip(CircleShape)
                .background(CoverPlaceholderBackground),
            contentAlignment = Alignment.Center,
        ) {
            if (cover != null) {
                SubcomposeAsyncImage(
                    model = cover,
                    contentDescription = stringResource(2131427345),
                    modifier = Modifier.fillMaxSize(),
                    loading = { loadingIndicator(indicatorSize) },
                    error = { loadingIndicator(indicatorSize) },
                )
            } else {
                loadingIndicator(indicatorSize)
            }
        }
    }
}

/**
 * The default tint is read from the current theme at 82% alpha. Inside the player theme,
 * onSurfaceVariant is the palette's textSecondary.
 */
@Composable
fun loadingIndicator(
    size: Dp,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.82f),
) {
    Icon(
        imageVector = Icons.Rounded.MusicNote,
        contentDescription = stringResource(2131427345),
        modifier = Modifier.size(size),
        tint = tint,
    )
}

/**
 * Shows the artwork over a soft glow, with the lyric preview below it. The artwork block fades in
 * again on every song change: the effect is keyed on the song id, with null standing for no song,
 * and it snaps alpha to 0 before animating back to 1.
 */
@Composable
fun fullPlayerHeader(
    state: PlayerUiState,
    style: ArtworkStyle,
    artworkSize: Dp,
    primaryColor: Color,
    secondaryColor: Color,
    glowColor: Color,
    modifier: Modifier = Modifier,
) {
    val songId = state.currentSong?.id
    val entrance = remember { Animatable(0f) }
    LaunchedEffect(songId) {
        entrance.snapTo(0f)
        entrance.animateTo(1f)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.graphicsLayer { alpha = entrance.value },
            contentAlignment = Alignment.Center,
        ) {
            // The glow is 15% larger than the artwork and fades from glowColor through 8% alpha to
            // transparent, so a halo shows around the cover's edge.
            Box(
                modifier = Modifier
                    .size(artworkSize * 1.15f)
                    .background(
                        Brush.radialGradient(
                            listOf(glowColor, glowColor.copy(alpha = 0.08f), Color.Transparent),
                        ),
                        CircleShape,
                    ),
            )
            coverArt(state.currentSong?.albumArtUri, style, artworkSize)
        }
        Spacer(modifier = Modifier.height(30.dp))
        lyricPreview(
            lyricsState = state.lyricsState,
            position = state.currentPosition,
            lyricOffset = state.lyricOffset,
            isPlaying = state.isPlaying,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
        )
    }
}

// ── 4. 顶栏与页面指示 ────────────────────────────────────────────────────────

@Composable
fun topBar(
    song: Song?,
    isPlaying: Boolean,
    isCoverPage: Boolean,
    tint: Color,
    onCollapse: () -> Unit,
) {
    // The marquee starts only while playing and only for titles over 18 characters. While playing,
    // overflow switches to Clip, so the scrolling text is not cut off with an ellipsis.
    val title = song?.title ?: stringResource(2131427482)
    val titleModifier = if (isPlaying && title.length > 18) Modifier.basicMarquee() else Modifier
    // The fixed height comes from a dimension resource. The empty click handler with no indication
    // means a tap on the bar's free space does nothing visible.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(2131034142))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The collapse target is 56 by 48 dp at the start. The -4.dp icon offset pulls the
            // arrow slightly past the column's horizontal padding.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(56.dp, 48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCollapse,
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowDown,
                    contentDescription = stringResource(2131427346),
                    modifier = Modifier
                        .size(TopBarIconSize)
                        .offset(x = (-4).dp),
                    tint = tint,
                )
            }
            // Crossfades over 220 ms when the title string changes. The title is inset 48.dp on
            // both sides to leave room for the collapse button and the 48.dp page indicator. The
            // marquee modifier is computed once for the current title and applies to both titles
            // while they fade.
            Crossfade(
                targetState = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 48.dp),
                animationSpec = tween(durationMillis = 220, easing = PlayerEasings.Standard),
                label = "topBarSongCrossfade",
            ) { shownTitle ->
                Text(
                    text = shownTitle,
                    modifier = titleModifier,
                    color = tint,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = if (isPlaying) TextOverflow.Clip else TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(48.dp, 48.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                pageIndicator(isCoverPage, tint)
            }
        }
        // The artist line uses a fallback string when there is no song, is set at 0.8 times the
        // bodyMedium font size, and is inset like the title.
        val artist = song?.artist ?: stringResource(2131427444)
        val baseStyle = MaterialTheme.typography.bodyMedium
        Text(
            text = artist,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            color = tint.copy(alpha = 0.72f),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = baseStyle.copy(fontSize = baseStyle.fontSize * 0.8f),
        )
    }
}

/**
 * An active dot is 8.dp at 92% alpha, and an inactive one is 6.dp at 28% alpha.
 */
@Composable
fun pageDot(
    active: Boolean,
    color: Color,
) {
    Box(
        modifier = Modifier
            .size(if (active) 8.dp else 6.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = if (active) 0.92f else 0.28f)),
    )
}

/**
 * The top dot stands for the cover page and the bottom dot for any other page, so exactly one of
 * the two is active.
 */
@Composable
fun pageIndicator(
    isCoverPage: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End,
    ) {
        pageDot(isCoverPage, color)
        Spacer(modifier = Modifier.height(6.dp))
        pageDot(!isCoverPage, color)
    }
}

// ── 5. 进度条与控制按钮 ──────────────────────────────────────────────────────

@Composable
fun progressSection(
    currentPosition: Long,
    duration: Long,
    textColor: Color,
    trackColor: Color,
    activeColor: Color,
    isSeekable: Boolean,
    onSeek: (Long) -> Unit,
) {
    // dragPosition, in milliseconds, is non-null only during a drag, and while it is set the bar
    // and the left label show it instead of the playback position. safeDuration is at least 1, so
    // a duration of 0 still divides safely and keeps the drawn fraction in 0..1.
    var dragPosition by remember { mutableStateOf<Float?>(null) }
    val safeDuration = duration.coerceAtLeast(1L)
    val displayPosition = (dragPosition ?: currentPosition.toFloat()).coerceIn(0f, safeDuration.toFloat())
    val contentAlpha = if (isSeekable) 1f else 0.58f
    // Turns a horizontal fraction into milliseconds. On a 1000 px bar with 180000 ms duration, x =
    // 250 gives 0.25 × 180000 = 45000 ms. Positions past either end are clamped.
    val updateDrag = { fraction: Float ->
        dragPosition = fraction.coerceIn(0f, 1f) * safeDuration
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(contentAlpha),
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .pointerInput(isSeekable, safeDuration) {
                    if (!isSeekable) return@pointerInput
                    // A seek is sent only when the drag ends, and it is sent once. A cancelled
                    // drag drops the preview without seeking, and a plain tap with no horizontal
                    // drag does not seek.
                    detectHorizontalDragGestures(
                        onDragStart = { offset -> updateDrag(offset.x / size.width) },
                        onDragEnd = {
                            dragPosition?.let { onSeek(it.toLong()) }
                            dragPosition = null
                        },
                        onDragCancel = { dragPosition = null },
                    ) { change, _ ->
                        updateDrag(change.position.x / size.width)
                    }
                },
        ) {
            // Both lines share the vertical centre and are 4.dp thick. The active line is drawn
            // over the full-width track, up to the played fraction.
            val fraction = displayPosition / safeDuration
            val centerY = size.height / 2f
            drawLine(
                color = trackColor,
                start = Offset(0f, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round,
            )
            drawLine(
                color = activeColor,
                start = Offset(0f, centerY),
                end = Offset(size.width * fraction, centerY),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The left label follows the drag preview while dragging. The right label formats the
            // raw duration, not safeDuration, so an unknown length of 0 is shown as formatTime(0).
            Text(
                text = formatTime(dragPosition?.toLong() ?: currentPosition),
                color = textColor,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = formatTime(duration),
                color = textColor,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * The play button grows to full size while playing and shrinks to 0.88 when paused, over 160 ms.
 * The mode icon snaps to 0.85 and animates back to 1 each time playMode changes, including on
 * first composition.
 */
@Composable
fun controlRow(
    playMode: PlayMode,
    isPlaying: Boolean,
    tint: Color,
    playButtonContainer: Color,
    playButtonIcon: Color,
    enabled: Boolean,
    entrance: Float,
    onCyclePlayMode: () -> Unit,
    onPrevious: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onNext: () -> Unit,
    onShowQueue: () -> Unit,
) {
    val buttonSize = dimensionResource(2131034137)
    val playButtonSize = dimensionResource(2131034139)
    val playIconSize = dimensionResource(2131034140)
    val colorScheme = MaterialTheme.colorScheme
    // Disabled icons are dimmed to 34% alpha. The play button's icon and the queue icon keep full
    // tint.
    val iconTint = if (enabled) tint else tint.copy(alpha = 0.34f)
    val playScale by animateFloatAsState(
        targetValue = if (isPlaying) 1f else 0.88f,
        animationSpec = tween(durationMillis = 160, easing = PlayerEasings.Emphasized),
        label = "playPauseMorphScale",
    )
    val modeScale = remember { Animatable(1f) }
    LaunchedEffect(playMode) {
        modeScale.snapTo(0.85f)
        modeScale.animateTo(1f)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each button appears over its own window of the shared entrance progress, with starts
        // from 0.22 to 0.42. At entrance 0.3, the first button is at inverseLerp(0.3, 0.22, 0.56)
        // ≈ 0.24 before easing, while the play button, which starts at 0.32, is still at 0 and
        // invisible.
        entranceScale(entrance, 0.22f, 0.56f, Modifier.size(buttonSize)) {
            IconButton(onClick = onCyclePlayMode, modifier = Modifier.size(buttonSize), enabled = enabled) {
                Icon(
                    imageVector = playMode.icon,
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer {
                        scaleX = modeScale.value
                        scaleY = modeScale.value
                    },
                    tint = iconTint,
                )
            }
        }
        entranceScale(entrance, 0.27f, 0.57f, Modifier.size(buttonSize)) {
            IconButton(onClick = onPrevious, modifier = Modifier.size(buttonSize), enabled = enabled) {
                Icon(imageVector = Icons.Rounded.SkipPrevious, contentDescription = null, tint = iconTint)
            }
        }
        entranceScale(entrance, 0.32f, 0.6f, Modifier.size(playButtonSize)) {
            Box(
                modifier = Modifier
                    .size(playButtonSize)
                    .graphicsLayer {
                        scaleX = playScale
                        scaleY = playScale
                    }
                    .clip(CircleShape)
                    .background(if (enabled) playButtonContainer else colorScheme.surfaceVariant)
                    .clickable(enabled = enabled, onClick = onTogglePlayPause),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(playIconSize),
                    tint = playButtonIcon,
                )
            }
        }
        entranceScale(entrance, 0.37f, 0.6f, Modifier.size(buttonSize)) {
            IconButton(onClick = onNext, modifier = Modifier.size(buttonSize), enabled = enabled) {
                Icon(imageVector = Icons.Rounded.SkipNext, contentDescription = null, tint = iconTint)
            }
        }
        entranceScale(entrance, 0.42f, 0.6f, Modifier.size(buttonSize)) {
            // Has no enabled argument, so the queue can be opened even with no song loaded.
            IconButton(onClick = onShowQueue, modifier = Modifier.size(buttonSize)) {
                Icon(imageVector = Icons.AutoMirrored.Rounded.QueueMusic, contentDescription = null, tint = tint)
            }
        }
    }
}

/**
 * Each icon takes activeColor while its flag is true. The timer and info icons light up only while
 * their sheets are open, and the artwork icon while the vinyl style is chosen.
 */
@Composable
fun actionButtons(
    color: Color,
    activeColor: Color,
    artworkSelected: Boolean,
    onArtworkClick: () -> Unit,
    sleepTimerSelected: Boolean,
    onSleepTimerClick: () -> Unit,
    infoSelected: Boolean,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonSize = 48.dp
    val iconSize = 25.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onArtworkClick, modifier = Modifier.size(buttonSize)) {
            Icon(
                imageVector = Icons.Rounded.Album,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = if (artworkSelected) activeColor else color,
            )
        }
        IconButton(onClick = onSleepTimerClick, modifier = Modifier.size(buttonSize)) {
            Icon(
                imageVector = Icons.Rounded.Timer,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = if (sleepTimerSelected) activeColor else color,
            )
        }
        IconButton(onClick = onInfoClick, modifier = Modifier.size(buttonSize)) {
            Icon(
                imageVector = Icons.Rounded.Info,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = if (infoSelected) activeColor else color,
            )
        }
    }
}

// ── 6. 入场动画包装 ──────────────────────────────────────────────────────────

@Composable
fun entranceScale(
    progress: Float,
    start: Float,
    end: Float,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // One eased value drives alpha and both scales, so before start the content is invisible and
    // collapsed to a point. graphicsLayer does not change layout, so the modifier's size is still
    // reserved.
    val eased = PlayerEasings.Emphasized.transform(inverseLerp(progress, start, end))
    Box(
        modifier = modifier.graphicsLayer {
            alpha = eased
            scaleX = eased
            scaleY = eased
        },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * The content starts offset downward by the given distance, fully transparent, and moves up to
 * rest while fading in, as Standard-eased progress between start and end goes from 0 to 1.
 */
@Composable
fun entranceSlide(
    progress: Float,
    start: Float,
    end: Float,
    offset: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val eased = PlayerEasings.Standard.transform(inverseLerp(progress, start, end))
    val offsetPx = with(density) { offset.toPx() }
    Box(
        modifier = modifier.graphicsLayer {
            alpha = eased
            // At eased 0 the translation is the whole offset, and at eased 1 it is 0. With a 24.dp
            // offset at eased 0.5, the content sits half that distance, in pixels, below its
            // place.
            translationY = (1f - eased) * offsetPx
        },
    ) {
        content()
    }
}

// ── 7. 歌词 ──────────────────────────────────────────────────────────────────

@Composable
fun lyricPreview(
    lyricsState: LyricsState,
    position: Long,
    lyricOffset: Long,
    isPlaying: Boolean,
    primaryColor: Color,
    secondaryColor: Color,
) {
    // Only a Loaded state provides lines. Any other state gives an empty list, so lineIndex
    // returns -1, both texts are empty and the placeholder is shown.
    val lines = (lyricsState as? LyricsState.Loaded)?.lyrics?.mainTrack?.lines ?: emptyList()
    val adjustedPosition = position + lyricOffset
    // Recomputed whenever the adjusted position changes. Because lineIndex returns 0 before the
    // first line's time, the preview already shows the first lyric before it is sung.
    val currentIndex = remember(lines, adjustedPosition) { lineIndex(lines, adjustedPosition) }
    val currentText = lines.getOrNull(currentIndex)?.text ?: ""
    val nextText = lines.getOrNull(currentIndex + 1)?.text ?: ""
    // The placeholder is one string while searching and another for every other state, including a
    // loaded line whose text is blank.
    val placeholder = if (lyricsState == LyricsState.Searching) {
        stringResource(2131427475)
    } else {
        stringResource(2131427481)
    }
    val currentBlank = currentText.isBlank()
    // The current and next lines scroll as marquees only while playing and only when their text is
    // not blank.
    val currentModifier = if (!currentBlank && isPlaying) Modifier.basicMarquee() else Modifier
    val nextModifier = if (!nextText.isBlank() && isPlaying) Modifier.basicMarquee() else Modifier
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(86.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = if (!currentBlank) currentText else placeholder,
            modifier = Modifier
                .fillMaxWidth()
                .then(currentModifier),
            color = primaryColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            lineHeight = 36.sp,
            overflow = if (isPlaying) TextOverflow.Clip else TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The smaller next line is left out when the current line is blank, so the placeholder
        // stands alone.
        if (!currentBlank) {
            Text(
                text = nextText,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(nextModifier),
                color = secondaryColor.copy(alpha = 0.7f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
                overflow = if (isPlaying) TextOverflow.Clip else TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows a centred message at 1.5 times the bodyMedium size and line height. Below it is a search
 * icon button with no padding that calls onSearch.
 */
@Composable
fun lyricsMessage(
    color: Color,
    message: String = stringResource(2131427481),
    onSearch: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val baseStyle = MaterialTheme.typography.bodyMedium
        Text(
            text = message,
            color = color,
            textAlign = TextAlign.Center,
            style = baseStyle.copy(
                fontSize = baseStyle.fontSize * 1.5f,
                lineHeight = baseStyle.lineHeight * 1.5f,
            ),
        )
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = onSearch,
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
            ) {
                Icon(imageVector = Icons.Rounded.Search, contentDescription = null)
            }
        }
    }
}

/**
 * Chooses the pane by lyrics state. Idle, NotFound and Failed all show the message with a search
 * button, Searching shows a single text, and Loaded shows the synced list above an offset row. Any
 * state not listed leaves the pane empty.
 */
@Composable
fun fullLyricsPane(
    activeColor: Color,
    color: Color,
    lyricsState: LyricsState,
    position: Long,
    lyricOffset: Long,
    isPlaying: Boolean,
    onSeek: (Long) -> Unit,
    onSearchLyrics: () -> Unit,
    onAdjustLyricOffset: (Long) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        when (lyricsState) {
            LyricsState.Idle, LyricsState.NotFound -> {
                lyricsMessage(color = color, onSearch = onSearchLyrics)
            }
            LyricsState.Searching -> {
                Text(
                    text = stringResource(2131427475),
                    color = color,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            is LyricsState.Failed -> {
                lyricsMessage(color = color, onSearch = onSearchLyrics)
            }
            is LyricsState.Loaded -> Column {
                // weight(1f) gives the list all the height the offset row does not use.
                Box(Modifier.weight(1f)) {
                    syncedLyricsList(
                        lyrics = lyricsState.lyrics,
                        position = position + lyricOffset,
                        isPlaying = isPlaying,
                        activeColor = activeColor,
                        inactiveColor = color,
                        onSeek = onSeek,
                    )
                }
                // The offset row: a positive offset shows the lines earlier; 重置 takes it back to 0.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { onAdjustLyricOffset(-500L) }) { Text("延后", color = color) }
                    // Shows a label and the offset in seconds with a sign and one decimal: 1500
                    // shows as +1.5s and -500 as -0.5s.
                    Text("${stringResource(2131427471)} ${"%+.1f".format(lyricOffset / 1000f)}s", color = color)
                    TextButton(onClick = { onAdjustLyricOffset(500L) }) { Text("提前", color = color) }
                    // Sends the negated current offset.
                    TextButton(onClick = { onAdjustLyricOffset(-lyricOffset) }) { SettingsActionContent.textButtonLabel(this, currentComposer, 0) }
                }
            }
            else -> {}
        }
    }
}

@Composable
fun syncedLyricsList(
    lyrics: Lyrics,
    position: Long,
    isPlaying: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    onSeek: (Long) -> Unit,
) {
    // 原文与翻译、音译按时间对齐，取时间最接近且相差不超过 500ms 的一行
    val alignedLines = remember(lyrics) {
        // Recomputed only when the lyrics object changes. Each aligned line keeps its index,
        // timing and words from the main track, so the main track decides how many rows there are.
        val original = lyrics.mainTrack.lines
        if (original.isEmpty()) {
            emptyList()
        } else {
            val translation = lyrics.translationTrack?.lines ?: emptyList()
            val romanization = lyrics.romanizationTrack?.lines ?: emptyList()
            if (translation.isNotEmpty() || romanization.isNotEmpty()) {
                // Each original line picks the extra line nearest in time, and on a tie the first
                // one in the list. With translations at 11800 and 12700 ms for an original at
                // 12000 ms, the one at 11800 is chosen (200 ms apart). If only the one at 12700
                // existed (700 ms apart), the translation would be null. One translation line can
                // attach to several originals.
                original.mapIndexed { index, line ->
                    val translated = translation
                        .minByOrNull { abs(it.timeMs - line.timeMs) }
                        ?.takeUnless { abs(it.timeMs - line.timeMs) > 500L }
                        ?.text
                    val romanized = romanization
                        .minByOrNull { abs(it.timeMs - line.timeMs) }
                        ?.takeUnless { abs(it.timeMs - line.timeMs) > 500L }
                        ?.text
                    AlignedLyricLine(index, line.timeMs, line.endTimeMs, line.text, line.words, translated, romanized)
                }
            } else {
                // When neither extra track has lines, the search is skipped and both extras are
                // null.
                original.mapIndexed { index, line ->
                    AlignedLyricLine(index, line.timeMs, line.endTimeMs, line.text, line.words, null, null)
                }
            }
        }
    }
    // Holds a position that moves every frame between the coarser position updates.
    val smoothPositionState = remember { mutableLongStateOf(position) }
    var smoothPosition by smoothPositionState
    // Each new reported position, or a change of playing state, first resets to that position.
    // While playing, the loop then adds the time since the first frame: position 10000 with a
    // frame 16 ms later gives 10016. The loop ends only when a key change cancels the effect.
    LaunchedEffect(position, isPlaying) {
        smoothPosition = position
        if (isPlaying) {
            val startFrame = withFrameMillis { it }
            while (true) {
                withFrameMillis { frame -> smoothPosition = position + (frame - startFrame) }
            }
        }
    }
    // derivedStateOf lets readers react only when the line index changes, not on every frame.
    // indexOfLast gives -1 before the first line starts, unlike lineIndex.
    val currentIndexState = remember(alignedLines) {
        derivedStateOf { alignedLines.indexOfLast { it.startTimeMs <= smoothPosition } }
    }
    val currentIndex by currentIndexState
    val listState = rememberLazyListState()
    val isDragged by listState.interactionSource.collectIsDraggedAsState()
    val userScrollingState = remember { mutableStateOf(false) }
    var userScrolling by userScrollingState
    // Mirrors the list's drag state into a state that can be shared with the scroll job.
    LaunchedEffect(isDragged) {
        userScrolling = isDragged
    }
    LaunchedEffect(currentIndex, userScrolling) {
        // Restarts whenever the current line or the user-scrolling flag changes. The job runs in
        // this effect's scope, so a restart cancels the previous run.
        LyricsAutoScrollJob(alignedLines, listState, userScrollingState, currentIndexState)(this)
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Gets the states themselves rather than their values, so the layout can read the
        // frame-smoothed position and the current index while it runs.
        LyricsBoxLayout(listState, alignedLines, currentIndexState, onSeek, activeColor, inactiveColor, smoothPositionState)(this)
    }
}

/**
 * Draws one word twice: once in the base colour, and once in the highlight colour clipped to the
 * sung fraction. For a word starting at 2000 ms and lasting 400 ms, position 2100 gives 0.25, so
 * the left quarter is highlighted. A duration of 0 is treated as 1 ms.
 */
@Composable
fun trackProgress(
    word: LyricWord,
    currentPosition: Long,
    highlightColor: Color,
    baseColor: Color,
) {
    val start = word.startTimeMs
    val duration = word.durationMs
    val progress = if (currentPosition >= start + duration) {
        1f
    } else if (currentPosition < start) {
        0f
    } else {
        ((currentPosition - start).toFloat() / duration.coerceAtLeast(1L)).coerceIn(0f, 1f)
    }
    Box(contentAlignment = Alignment.CenterStart) {
        Text(
            text = word.text,
            color = baseColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        // The overlay is skipped before the word starts, so an unsung word shows only the base
        // colour.
        if (progress > 0f) {
            Text(
                text = word.text,
                modifier = Modifier.drawWithContent {
                    clipRect(right = size.width * progress) {
                        this@drawWithContent.drawContent()
                    }
                },
                color = highlightColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

/**
 * Lays out one aligned line, centred and wrapping. A line without word timing is shown whole in
 * the highlight colour. A line with words is shown word by word through trackProgress, using the
 * given position.
 */
@Composable
internal fun queueItem(
    item: AlignedLyricLine,
    currentPosition: Long,
    highlightColor: Color,
    baseColor: Color,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
    ) {
        if (item.words.isEmpty()) {
            Text(
                text = item.mainText,
                color = highlightColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        } else {
            item.words.forEach { word ->
                trackProgress(word, currentPosition, highlightColor, baseColor)
            }
        }
    }
}

// ── 8. 私有辅助函数 ──────────────────────────────────────────────────────────

/** 查找当前时间对应的歌词行索引 */
private fun lineIndex(
    lines: List<LyricLine>,
    current: Long,
): Int {
    // Finds the last line whose time is at or before current. Before the first line it returns 0,
    // at or after the last it returns lastIndex, and for no lines it returns -1.
    if (lines.isEmpty()) return -1
    if (current < lines.first().timeMs) return 0
    if (current >= lines.last().timeMs) return lines.lastIndex
    var low = 0
    var high = lines.lastIndex
    var result = 0
    // Binary search over lines sorted by time. With times [0, 5000, 9000] and current 6000: mid 1
    // gives 5000 ≤ 6000, so result is 1 and low is 2; mid 2 gives 9000 > 6000, so high is 1. The
    // loop ends with 1.
    while (low <= high) {
        // ushr 1 halves the sum as an unsigned value, so the midpoint does not turn negative on
        // overflow.
        val mid = (low + high) ushr 1
        if (lines[mid].timeMs <= current) {
            result = mid
            low = mid + 1
        } else {
            high = mid - 1
        }
    }
    return result
}

/** 从 Context 向上找 Activity（兼容 ContextWrapper 链） */
private fun findActivity(context: Context): Activity? {
    // Unwraps baseContext step by step. It returns the first Activity it meets, or null once it
    // reaches a context that is not a ContextWrapper.
    var current: Context = context
    while (true) {
        if (current is Activity) return current
        if (current !is ContextWrapper) return null
        current = current.baseContext
    }
}
