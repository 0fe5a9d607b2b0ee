package u1

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CueEncoder

// CueEncoder's encode as SharedEventHandler's kind 23 (SubtitleExtractor's cue consumer) calls it,
// handing on to media3's CueEncoder. Nothing of the app reaches it.
object u_2 {
    fun d(cues: List<Cue>, durationUs: Long): ByteArray = CueEncoder().encode(cues, durationUs)
}
