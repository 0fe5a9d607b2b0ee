/*
 * Builds the collapsed mini-player card and the pieces it draws. animatedPanel shows the card only
 * while the full player is collapsed. progressCard tints the card with a color sampled from the
 * current song's artwork, which dominantColor keeps in state and updates from a LaunchedEffect,
 * and it turns progress and duration into a 0..1 fraction. fractionBar draws a thin bar that the
 * user can drag to seek, and it calls onSeek only when the drag ends. coverArt draws round artwork
 * with a placeholder icon as the fallback, and tintedColor reuses the sampled color as a softer
 * surface tint.
 */
package app.artwork

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icons.BoltIconCache
import app.image.AlbumCover
import app.motion.MotionEasing
import app.motion.enterSpec
import app.motion.exitSpec
import app.music.screen.dpFromResource
import app.player.PlayerUiState
import com.dortenor.app.R

/**
 * Draws a circle of backgroundColor with the icon at half the circle's size, so a 48.dp
 * placeholder holds a 24.dp icon. The caller's modifier comes before size, clip and background.
 */
@Composable
internal fun placeholder(size: Dp, backgroundColor: Color, iconColor: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = BoltIconCache.icon(),
            contentDescription = stringResource(R.string.cd_default_artwork),
            modifier = Modifier.size(size * 0.5f),
            tint = iconColor,
        )
    }
}

/**
 * coverArt uses this color both for the placeholder fill and for the circle behind a loaded cover.
 */
val PLACEHOLDER_COLOR = Color(0xFFDDE4DC)
internal const val ZERO_PADDING = 0

/** Shows the progress card while the full player is collapsed. */
@Composable
fun animatedPanel(
    state: PlayerUiState,
    onPlayClick: () -> Unit,
    onPrevClick: () -> Unit,
    onSeek: (Long) -> Unit,
    onMiniLikeClick: () -> Unit,
    onMiniSavePlaylistClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Visibility is the inverse of isFullPlayerExpanded. On enter, the card slides up from one
    // full card height below, fades in over 180 ms and grows from 96% scale. On exit, it slides
    // back down, fades out and shrinks to 98%.
    AnimatedVisibility(
        visible = !state.isFullPlayerExpanded,
        modifier = modifier,
        enter = slideInVertically(animationSpec = enterSpec(), initialOffsetY = { it }) +
            fadeIn(animationSpec = tween(durationMillis = 180, easing = MotionEasing)) +
            scaleIn(animationSpec = enterSpec(), initialScale = 0.96f),
        exit = slideOutVertically(animationSpec = exitSpec(), targetOffsetY = { it }) +
            fadeOut(animationSpec = exitSpec()) +
            scaleOut(animationSpec = exitSpec(), targetScale = 0.98f),
    ) {
        // The caller's modifier stays on AnimatedVisibility, so progressCard sizes itself.
        progressCard(
            state = state,
            onPlayClick = onPlayClick,
            onPrevClick = onPrevClick,
            onSeek = onSeek,
            onMiniLikeClick = onMiniLikeClick,
            onMiniSavePlaylistClick = onMiniSavePlaylistClick,
        )
    }
}

@Composable
internal fun progressCard(
    state: PlayerUiState,
    onPlayClick: () -> Unit,
    onPrevClick: () -> Unit,
    onSeek: (Long) -> Unit,
    onMiniLikeClick: () -> Unit,
    onMiniSavePlaylistClick: () -> Unit,
) {
    // The card is drawn at this height. The 8.dp vertical padding sits outside it, so the panel
    // takes cardHeight plus 16.dp in all.
    val cardHeight = dpFromResource(R.dimen.mini_player_height)
    val colors = MaterialTheme.colorScheme
    val coverUri = state.currentSong?.albumArtUri
    // This starts as colors.primary and changes to the sampled artwork color once sampling
    // finishes, so the card's tint can shift shortly after a song change.
    val progressColor = dominantColor(coverUri = coverUri, defaultColor = colors.primary)

    // Blend the artwork color into the surface; bright artwork on a dark theme gets less of it.
    val darkBackground = colors.background.luminance() <= 0.5f
    val brightArtwork = progressColor.luminance() > 0.5f
    val baseColor = if (darkBackground) colors.surfaceContainerHighest else colors.surfaceVariant
    // On a dark theme, bright artwork is blended at 14% and darker artwork at 24% over
    // surfaceContainerHighest. On a light theme, the artwork color is always blended at 26% over
    // surfaceVariant, however bright it is.
    val containerColor = progressColor
        .copy(alpha = if (darkBackground) (if (brightArtwork) 0.14f else 0.24f) else 0.26f)
        .compositeOver(baseColor)
    // The track uses the same artwork hue at 42% over the finished container color, so it reads as
    // a stronger shade of the card.
    val trackColor = progressColor.copy(alpha = 0.42f).compositeOver(containerColor)

    // For example, 30,000 ms into a 120,000 ms song gives 0.25. A progress past the duration is
    // clamped to 1. A duration of zero or less gives 0, which avoids dividing by zero.
    val progress = remember(state.progressMs, state.durationMs) {
        if (state.durationMs > 0L) {
            (state.progressMs.toFloat() / state.durationMs.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .height(cardHeight),
        shape = RoundedCornerShape(18.dp),
        color = containerColor,
        tonalElevation = 3.dp,
        shadowElevation = 8.dp,
    ) {
        // The card's content (TrackHeaderLambda): cover, title and artist, which open the full
        // player (a long press the queue), the play/pause and next buttons, the progress bar.
        TrackHeaderLambda(
            state, progress, trackColor.value.toLong(), colors.onSurface.value.toLong(), onSeek,
            onPlayClick, onPrevClick, onMiniLikeClick, onMiniSavePlaylistClick, coverUri, colors,
        ).invoke(currentComposer, 0)
    }
}

/**
 * The 14.dp-tall box is the touch area, and the visible track is a 3.dp line centered inside it.
 * While the user drags, the bar shows the drag position instead of progress.
 */
@Composable
internal fun fractionBar(
    positionMs: Long,
    durationMs: Long,
    progress: Float,
    trackColor: Color,
    activeColor: Color,
    onSeek: (Long) -> Unit,
    modifier: Modifier,
) {
    // Drag position while scrubbing; null while the bar follows [progress].
    val previewProgress = remember { mutableStateOf<Float?>(null) }
    // With a duration of zero, releasing halfway gives 0.5 × 1, which truncates to 0, so the seek
    // target stays a finite number.
    val safeDurationMs = durationMs.coerceAtLeast(1L)
    val shownProgress = previewProgress.value ?: progress.coerceIn(0f, 1f)

    // The x position is divided by the bar width and clamped, so dragging past either edge pins
    // the preview to 0 or 1.
    val updatePreview = { x: Float, width: Float ->
        previewProgress.value = (x / width).coerceIn(0f, 1f)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(14.dp)
            .pointerInput(durationMs) {
                // The detector is keyed on durationMs, so it restarts with the new duration when
                // the duration changes. Only onDragEnd seeks, and a cancelled drag simply drops
                // the preview. For example, releasing at x = 75 on a 300 px bar of a 200,000 ms
                // song seeks to 50,000. Handlers are set only for horizontal drags, so a tap does
                // not seek.
                detectHorizontalDragGestures(
                    onDragStart = { offset -> updatePreview(offset.x, size.width.toFloat()) },
                    onDragEnd = {
                        previewProgress.value?.let { onSeek((it * safeDurationMs).toLong()) }
                        previewProgress.value = null
                    },
                    onDragCancel = { previewProgress.value = null },
                    onHorizontalDrag = { change, _ -> updatePreview(change.position.x, size.width.toFloat()) },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // Corners at 50 percent make the 3.dp track a pill shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .clip(RoundedCornerShape(50))
                .background(trackColor),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The filled part covers the shownProgress fraction of the track's width, so a value
            // of 0 shows no fill.
            Box(
                modifier = Modifier
                    .fillMaxWidth(shownProgress)
                    .fillMaxHeight()
                    .background(activeColor),
            )
        }
    }
}

/**
 * Round cover art for [uri]; the placeholder icon is shown when [uri] is null
 * and while the image is loading or has failed.
 */
@Composable
internal fun coverArt(uri: Uri?, size: Dp, modifier: Modifier = Modifier) {
    // The icon is onSurfaceVariant at 82% alpha, and both placeholder paths below use it.
    val iconColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.82f)
    // When there is no uri, the placeholder is drawn directly, without the extra backing circle.
    if (uri == null) {
        placeholder(size, PLACEHOLDER_COLOR, iconColor, modifier)
        return
    }
    // The PLACEHOLDER_COLOR circle stays behind the image, so transparent or not-yet-drawn areas
    // show that color.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(PLACEHOLDER_COLOR),
        contentAlignment = Alignment.Center,
    ) {
        // Both trailing lambdas draw the same placeholder, so either slot shows the icon at the
        // full cover size.
        AlbumCover(
            uri,
            stringResource(R.string.cd_default_artwork),
            Modifier
                .fillMaxSize()
                .clip(CircleShape),
            { placeholder(size, PLACEHOLDER_COLOR, iconColor) },
            { placeholder(size, PLACEHOLDER_COLOR, iconColor) },
        )
    }
}

/**
 * Color sampled from the artwork at [coverUri]; [defaultColor] until a sample is available.
 */
@Composable
private fun dominantColor(
    coverUri: Uri?,
    defaultColor: Color,
): Color {
    val context = LocalContext.current
    // Keying on coverUri and defaultColor resets the state to defaultColor as soon as the song or
    // theme changes, so the old song's color is never shown for the new song.
    val progressColor = remember(coverUri, defaultColor) {
        mutableStateOf(defaultColor)
    }

    // A change of either key cancels this effect and starts a new one, so the sample for the
    // previous cover is not written into state.
    LaunchedEffect(coverUri, defaultColor) {
        progressColor.value = sampleDominantColor(context, coverUri, defaultColor)
    }

    // Reading value here makes the caller recompose when the sampled color arrives.
    return progressColor.value
}

/**
 * Blends the sampled color at 26% over surfaceVariant, the same blend progressCard uses for its
 * light-theme container.
 */
@Composable
internal fun tintedColor(
    coverUri: Uri?,
    defaultColor: Color,
): Color {
    val colors = MaterialTheme.colorScheme
    val tonal = dominantColor(coverUri, defaultColor)
    val tonalTint = colors.surfaceVariant
    // The cached result is recomputed only when the sampled color or surfaceVariant changes, and
    // tonalTint holds the same value that the body blends over.
    return remember(tonal, tonalTint) {
        tonal.copy(alpha = 0.26f).compositeOver(colors.surfaceVariant)
    }
}
