package V1

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.common.collect.ImmutableList

// DefaultTrackSelector's private TrackInfo.Factory and ImageTrackInfo as SharedEventHandler's d names
// them. Media3 keeps them private; nothing of the app reaches them.

/** DefaultTrackSelector.TrackInfo.Factory. */
interface l_2 {
    fun d(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): ImmutableList<*>
}

/** DefaultTrackSelector.ImageTrackInfo: the track it stands for. */
class f_2(
    val rendererIndex: Int,
    val trackGroup: TrackGroup,
    val trackIndex: Int,
    val parameters: DefaultTrackSelector.Parameters,
    val formatSupport: Int,
)
