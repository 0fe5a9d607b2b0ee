/*
 * Acts as a gesture handler that is also the Continuation resuming its caller. The V0.b_2
 * conversion members forward to the held CoroutineScopeHolder. setModeAndSuspend records a mode
 * and parks the pending continuation in mainJob. runWithTimeout starts a timer in the holder's
 * scope that fails that continuation with PointerTimeoutException. On resume, resumeWith
 * unregisters this handler from the holder and passes the result on.
 */
package ui.pointer

import B0.t1_2
import app.music.CommonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import s.H0_2

class GestureScope : V0.b_2, Continuation<Any?> {
    private val density: CoroutineScopeHolder
    var mainJob: CancellableContinuation<Any?>? = null
    var touchMode: PointerMode = PointerMode.Main
    private val continuation: Continuation<Any?>

    constructor(coroutine: CoroutineScopeHolder, continuation: CancellableContinuation<Any?>) {
        this.density = coroutine
        this.continuation = continuation
    }

    suspend fun <T> runWithTimeout(timeoutMillis: Long, block: suspend (GestureScope) -> T): T? {
        // A non-positive timeout fails the pending await at once; the timer below then fires too,
        // because delay returns immediately for non-positive values.
        if (timeoutMillis <= 0L) {
            mainJob?.resumeWith(Result.failure(PointerTimeoutException(timeoutMillis)))
        }
        // Fails the pending await once the timeout has elapsed
        val handle = density.scope().launch {
            // The two delays together wait timeoutMillis, for example 499 ms and then 1 ms for a
            // 500 ms timeout.
            delay(timeoutMillis - 1L)
            delay(1L)
            mainJob?.resumeWith(Result.failure(PointerTimeoutException(timeoutMillis)))
        }
        try {
            return block(this)
        } finally {
            // The timer is cancelled on both normal and exceptional exit, so it cannot fail an
            // await that starts later.
            handle.cancel(TimeoutJobCancellation)
        }
    }

    suspend fun tryRunWithTimeout(timeoutMillis: Long, block: H0_2): Any? {
        return try {
            // Only a timeout is turned into null; any other exception propagates.
            runWithTimeout(timeoutMillis, block)
        } catch (e: PointerTimeoutException) {
            null
        }
    }

    fun getCurrentTextStyle(): t1_2 {
        return A0.g_2.v(this.density).F
    }

    fun getCharOffset(): Long {
        val coroutineScopeHolder = this.density
        val scaledColumnWidth = coroutineScopeHolder.a0(A0.g_2.v(coroutineScopeHolder).F.g())
        val boundsSize = coroutineScopeHolder.coroutine

        // Half of the amount by which the minimum size exceeds the packed bounds, per axis
        val horizontalPadding = Math.max(0.0f, h0.f_2.d(scaledColumnWidth) - (boundsSize shr 32).toInt()) / 2.0f
        val verticalPadding = Math.max(0.0f, h0.f_2.b(scaledColumnWidth) - (boundsSize and 0xffffffffL).toInt()) / 2.0f

        return CommonUtils.packFloats(horizontalPadding, verticalPadding)
    }

    override fun resumeWith(result: Result<Any?>) {
        val holder = this.density
        // Unregisters this handler before resuming its caller
        synchronized(holder.handlers) {
            holder.handlers.remove(this)
        }
        continuation.resumeWith(result)
    }

    /**
     * Multiplies by the holder's a() factor, and w0 below divides by the same factor, so the two
     * undo each other.
     */
    override fun A(f: Float): Float {
        return density.a() * f
    }

    override fun L(l: Long): Float {
        return density.L(l)
    }

    override fun Q(f: Float): Int {
        return density.Q(f)
    }

    override fun a(): Float {
        return density.a()
    }

    override fun a0(l: Long): Long {
        return density.a0(l)
    }

    override fun d0(l: Long): Float {
        return density.d0(l)
    }

    override fun j0(f: Float): Long {
        return density.j0(f)
    }

    override fun r(): Float {
        return density.r()
    }

    override fun u0(i: Int): Float {
        return density.u0(i)
    }

    override fun w0(f: Float): Float {
        return f / density.a()
    }

    override fun y(f: Float): Long {
        return density.y(f)
    }

    override fun z(l: Long): Long {
        return density.z(l)
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    suspend fun setModeAndSuspend(mode: PointerMode): Any? {
        // The mode and pending continuation are stored before suspending, so a timer or a later
        // resume can reach the waiter through mainJob.
        return suspendCancellableCoroutine<Any?> { pending ->
            touchMode = mode
            mainJob = pending
        }
    }
}
