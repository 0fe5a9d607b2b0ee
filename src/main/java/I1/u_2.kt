package I1

import android.os.Looper

// The media3 internal whose looper DispatchRunnable's task 1 reads (c). Nothing of the app reaches it.
interface u_2 {
    fun c(): Looper
}
