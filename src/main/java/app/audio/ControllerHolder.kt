/*
 * Connects lazily to the MusicService media session and shares one MediaController among
 * suspending callers. awaitController returns a connected controller at once. Otherwise, under the
 * lock on this instance, connect starts or reuses a single asynchronous build and the caller
 * suspends until it completes. A type 0 DispatchRunnable then calls onControllerConnected, which
 * stores the controller and attaches queued listeners. That same lock guards controller,
 * connectionFuture and pendingListeners.
 */
package app.audio

import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.dortenor.app.service.MusicService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ControllerHolder(private val context: Context) {

    /**
     * Written while holding the lock on this instance; volatile so readers that skip the lock
     * still see the latest value.
     */
    @Volatile
    internal var controller: MediaController? = null

    private var connectionFuture: ListenableFuture<MediaController>? = null

    // Pending listener registrations issued before the controller is connected
    internal val pendingListeners = ArrayList<Player.Listener>()

    suspend fun awaitController(): MediaController {
        // 第一次检查 - 已连接则直接返回
        synchronized(this) {
            controller?.let { if (it.isConnected) return it }
        }

        // 再加锁检查 + connect
        val future = synchronized(this) {
            controller?.let { if (it.isConnected) return it }
            // connect() hands back the current future unless its controller has disconnected, so
            // concurrent callers share one buildAsync.
            connect()
        }

        return suspendCancellableCoroutine { cont ->
            future.addListener(
                {
                    try {
                        // The listener runs only after the future has completed, so get() does not
                        // block; a failed build rethrows here and reaches the caller through
                        // resumeWithException.
                        cont.resume(future.get())
                    } catch (e: Throwable) {
                        cont.resumeWithException(e)
                    }
                },
                MoreExecutors.directExecutor(),
            )
            // Cancelling the waiting coroutine leaves the shared build running for other callers.
            cont.invokeOnCancellation(IgnoreErrorLambda)
        }
    }

    private fun connect(): ListenableFuture<MediaController> {
        // Example: while a build is in flight controller is null, null != false holds and the same
        // future is reused; a disconnected controller yields false and forces a new build.
        connectionFuture?.let { if (controller?.isConnected != false) return it }
        controller = null
        val token = SessionToken(context, ComponentName(context, MusicService::class.java))
        val future: ListenableFuture<MediaController> = MediaController.Builder(context, token).buildAsync()
        connectionFuture = future
        future.addListener(
            DispatchRunnable(this, future, 0),
            MoreExecutors.directExecutor(),
        )
        return future
    }

    fun onControllerConnected(future: ListenableFuture<MediaController>) {
        val connected: MediaController
        val pending: List<Player.Listener>
        synchronized(this) {
            if (connectionFuture !== future) return
            if (controller != null) return
            connected = try {
                future.get()
            } catch (e: Throwable) {
                Log.e("PlayerControllerHolder", "MediaController connection failed", e)
                // Clearing the future lets the next awaitController start a fresh build instead of
                // reusing the failed one.
                connectionFuture = null
                return
            }
            controller = connected
            pending = ArrayList(pendingListeners)
            pendingListeners.clear()
        }
        // Listeners are copied and cleared under the lock but attached outside it.
        for (listener in pending) connected.addListener(listener)
    }
}
