package app.player

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lyrics.Song
import P.compose

// PlayerUi.kt's composables in the form the decompiled player code calls them (the composer, the
// changed flags, colours as longs, sizes as floats), under its names for them.

/** The full player's page (cover or lyrics) under the decompiled code's names for it. */
typealias PlayerMode = PlayerPage

/** The full player's page under StateActionLambda's name for it. */
typealias ActionsCoordinator = PlayerPage

/** How the cover is drawn (vinyl or square) under the decompiled code's name for it. */
typealias HeaderLayout = ArtworkStyle

/** PlayerUi.kt's file class under the name the decompiled player code calls (PlayerUi.*). */
object PlayerUi {
    /** A constant the decompiled composables read (PlayerUi.kt's top-bar icon size). */
    val baseSize: Dp get() = TopBarIconSize

    /** A constant the decompiled composables read (PlayerUi.kt's top-bar icon size). */
    val cornerRadius: Dp get() = TopBarIconSize

    fun lerp(start: Float, stop: Float, fraction: Float): Float = lerpFloat(start, stop, fraction)

    fun normalizedProgress(value: Float, min: Float, max: Float): Float = inverseLerp(value, min, max)

    fun coverArt(uri: Uri?, style: ArtworkStyle, size: Float, composer: Composer, changed: Int) =
        compose(composer, 1247523896) { coverArt(uri, style, size.dp) }

    fun topBar(song: Song?, isPlaying: Boolean, isCoverPage: Boolean, tint: Long, onCollapse: () -> Any?, composer: Composer, changed: Int) =
        compose(composer, 1247523897) { topBar(song, isPlaying, isCoverPage, Color(tint.toULong())) { onCollapse() } }

    fun fullPlayerHeader(
        state: PlayerUiState, style: ArtworkStyle, artworkSize: Float, primaryColor: Long, secondaryColor: Long, glowColor: Long,
        modifier: Modifier?, composer: Composer, changed: Int,
    ) = compose(composer, 1247523898) {
        fullPlayerHeader(
            state, style, artworkSize.dp, Color(primaryColor.toULong()), Color(secondaryColor.toULong()), Color(glowColor.toULong()),
            modifier ?: Modifier,
        )
    }

    /** The lyrics page: fullLyricsPane. */
    fun progressSection(
        activeColor: Long, color: Long, lyricsState: LyricsState, position: Long, lyricOffset: Long, isPlaying: Boolean,
        onSeek: (Any?) -> Any?, onSearchLyrics: () -> Any?, onAdjustLyricOffset: (Any?) -> Any?, modifier: Modifier,
        composer: Composer, changed: Int,
    ) = compose(composer, 1247523899) {
        fullLyricsPane(
            Color(activeColor.toULong()), Color(color.toULong()), lyricsState, position, lyricOffset, isPlaying,
            { onSeek(it) }, { onSearchLyrics() }, { onAdjustLyricOffset(it) }, modifier,
        )
    }

    /** entranceSlide: content rising [offset] dp into place over its window of the entrance progress. */
    fun glowBox(progress: Float, start: Float, end: Float, offset: Int, modifier: Modifier?, content: Any, composer: Composer, changed: Int) =
        compose(composer, 1247523900) { entranceSlide(progress, start, end, offset.dp, modifier ?: Modifier, P.cast(content)) }

    /** The transport row: controlRow. */
    fun playbackControls(
        playMode: PlayMode, isPlaying: Boolean, tint: Long, playButtonContainer: Long, playButtonIcon: Long, enabled: Boolean,
        entrance: Float, onCyclePlayMode: () -> Any?, onPrevious: () -> Any?, onTogglePlayPause: () -> Any?, onNext: () -> Any?,
        onShowQueue: () -> Unit, composer: Composer, changed: Int, changed1: Int,
    ) = controlRow(
        playMode, isPlaying, tint, playButtonContainer, playButtonIcon, enabled, entrance, onCyclePlayMode, onPrevious,
        onTogglePlayPause, onNext, onShowQueue, composer, changed, changed1,
    )
}

/** controlRow called with the composer (its restart lambda, PlayerScreenLambda2, and PlayerUi.playbackControls). */
fun controlRow(
    playMode: PlayMode, isPlaying: Boolean, tint: Long, playButtonContainer: Long, playButtonIcon: Long, enabled: Boolean,
    entrance: Float, onCyclePlayMode: () -> Any?, onPrevious: () -> Any?, onTogglePlayPause: () -> Any?, onNext: () -> Any?,
    onShowQueue: () -> Unit, composer: Composer, changed: Int, changed1: Int,
) = compose(composer, 1247523901) {
    controlRow(
        playMode, isPlaying, Color(tint.toULong()), Color(playButtonContainer.toULong()), Color(playButtonIcon.toULong()), enabled,
        entrance, { onCyclePlayMode() }, { onPrevious() }, { onTogglePlayPause() }, { onNext() }, onShowQueue,
    )
}
