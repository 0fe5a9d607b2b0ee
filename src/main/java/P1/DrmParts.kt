package P1

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener

// DefaultDrmSessionManager's private PreacquiredSessionReference and the manager's private members
// as DispatchRunnable's task 9 reaches them. Nothing of the app reaches them.

/** PreacquiredSessionReference: its manager (p), released flag (o), event dispatcher (m), session (n). */
abstract class h_2 {
    abstract val p: Manager
    abstract val o: Boolean
    abstract val m: DrmSessionEventListener.EventDispatcher?
    abstract var n: DrmSession?

    /** DefaultDrmSessionManager: prepare count (p), playback looper (t), acquireSession (e), preacquired references (n). */
    interface Manager {
        val p: Int
        val t: Looper?
        val n: MutableSet<h_2>
        fun e(looper: Looper, eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: Format, shouldReleasePreacquiredSessionsBeforeRetrying: Boolean): DrmSession?
    }
}
