/*
 * Runs one of many unrelated tasks chosen by an integer taskType, casting target and payload to
 * the types that case expects. Callers such as ControllerHolder must pair each taskType with
 * matching argument types, or run fails with a ClassCastException. Most cases forward the payload
 * into a method or field of the target, and any taskType not listed falls through to the final
 * branch.
 */
package app.audio

import B0.r1_2
import androidx.media3.common.VideoSize as B0_2
import androidx.media3.common.Timeline as q0_2
import M1.B_2
import androidx.media3.exoplayer.PlayerMessage as a0_2
import M1.c0_2
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig as S_2
import O1.U_2
import T1.M_2
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import androidx.media3.session.MediaController
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import androidx.media3.common.Format
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.extractor.SeekMap
import java.io.File
import java.util.Arrays
import java.util.Random
import kotlin.math.max

/**
 * Runnable that performs one of several posted tasks, selected by [taskType].
 */
internal class DispatchRunnable(
    private val target: Any,
    private val payload: Any,
    private val taskType: Int,
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val holder = target as ControllerHolder
                @Suppress("UNCHECKED_CAST")
                val future = payload as ListenableFuture<MediaController>
                // Posted with directExecutor, so this runs on whichever thread completes the
                // controller future.
                holder.onControllerConnected(future)
            }
            1 -> {
                val looper = (target as I1.u_2).c()
                (payload as W1.f_2).a(looper)
            }
            2 -> {
                val connectFuture = target as SettableFuture<*>
                // Passes cancellation of the outer future on to the inner one without interrupting
                // it; if the outer future was not cancelled, nothing happens.
                if (connectFuture.isCancelled) {
                    val mediaController = payload as ListenableFuture<*>
                    mediaController.cancel(false)
                }
            }
            3 -> {
                val context = payload as Context

                // Handler.createAsync is only used from API 28 on
                val mainHandler = if (Build.VERSION.SDK_INT >= 28) {
                    // An async handler's messages are not held back by synchronization barriers on
                    // the main looper; older APIs fall back to an ordinary main-looper Handler.
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                // Wait 5000ms plus a random extra of less than 1000ms
                val maxDelayMs = max(1000, 1)
                val randomDelayMs = Random().nextInt(maxDelayMs)
                // Example: a random value of 437 gives a delay of 5437 ms, and the whole range is
                // 5000 to 5999 ms.
                val delayMs = (randomDelayMs + 5000).toLong()

                mainHandler.postDelayed(K2.f_2(context, 0), delayMs)
            }
            4 -> {
                val command = target as Runnable
                val action = payload as L2.x_2
                try {
                    command.run()
                } finally {
                    // The finally block makes action.a() run even when command throws; the
                    // exception still propagates afterwards.
                    action.a()
                }
            }
            5 -> {
                val playbackInfoUpdate = target as B_2
                val info = payload as M1.F_2

                // R counts outstanding acknowledgements. Example: R = 3 and c = 2 leaves 1, so
                // only S, T and U may change; a later update with c = 1 brings R to 0 and applies
                // the rest.
                playbackInfoUpdate.R -= info.c
                val pendingOperationAcks = playbackInfoUpdate.R
                if (info.d) {
                    playbackInfoUpdate.S = info.e
                    playbackInfoUpdate.T = true
                }
                if (info.f) {
                    playbackInfoUpdate.U = info.g
                }
                if (pendingOperationAcks == 0) {
                    val newTimeline: q0_2 = info.b.a
                    if (!playbackInfoUpdate.s0.a.isEmpty() && newTimeline.isEmpty()) {
                        // Going from a non-empty to an empty timeline resets t0 to -1 and u0 to 0.
                        playbackInfoUpdate.t0 = -1
                        playbackInfoUpdate.u0 = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = Arrays.asList(*(newTimeline as c0_2).s)
                        // A count mismatch between the child timelines and z throws
                        // IllegalStateException before any element of z is updated.
                        Assertions.checkState(timelines.size == playbackInfoUpdate.z.size)
                        for (i in timelines.indices) {
                            (playbackInfoUpdate.z[i] as M1.A_2).c = timelines[i] as q0_2
                        }
                    }
                    var positionDiscontinuity = true
                    var positionDiscontinuityPositionMs = -9223372036854775807L
                    if (playbackInfoUpdate.T) {
                        // No discontinuity is reported when the new b and d match the b and r
                        // already held in s0.
                        if (info.b.b == playbackInfoUpdate.s0.b && info.b.d == playbackInfoUpdate.s0.r) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            positionDiscontinuityPositionMs =
                                if (!newTimeline.isEmpty() && !info.b.b.isAd) {
                                    val startPosition = info.b.d
                                    val period = playbackInfoUpdate.y
                                    newTimeline.getPeriodByUid(info.b.b.periodUid, period)
                                    // For a non-empty timeline, when info.b.b.isAd is false, the
                                    // position is shifted by the period's positionInWindowUs. For example, d = 2000
                                    // and positionInWindowUs = 500 give 2500.
                                    startPosition + period.positionInWindowUs
                                } else {
                                    // For an empty timeline or an ad, d is passed on without any
                                    // period offset.
                                    info.b.d
                                }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    // T is latched by an earlier update with d set and holds until the
                    // acknowledgement count reaches zero, then is reset here.
                    playbackInfoUpdate.T = false
                    playbackInfoUpdate.F(
                        info.b,
                        1,
                        playbackInfoUpdate.U,
                        positionDiscontinuity,
                        playbackInfoUpdate.S,
                        positionDiscontinuityPositionMs,
                        -1,
                        false,
                    )
                }
            }
            6 -> {
                val destination = payload as a0_2
                try {
                    synchronized(destination) {}
                    try {
                        destination.target.handleMessage(destination.type, destination.payload)
                    } finally {
                        // The message is marked processed even when handleMessage throws; an
                        // ExoPlaybackException is then logged and rethrown wrapped in a
                        // RuntimeException.
                        destination.markAsProcessed(true)
                    }
                } catch (error: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
                    throw RuntimeException(error)
                }
            }
            7 -> {
                val eventHandler = target as O1.u_2
                val message = payload as String
                val listeners = eventHandler.b
                val source = listeners.a
                val listenerSet = source.C
                val event = listenerSet.f()
                // Cases 7, 13 and 14 take the same path through b.a.C and differ only in the
                // integer code and the payload passed to g.
                listenerSet.g(event, 1012, r1_2(event, message, 24))
            }
            8 -> {
                val handler = ((target as A4.P_2).n as U_2).S0
                val message = payload as S_2
                val looperHandler = handler.a
                // If a is null the message is dropped without being posted.
                if (looperHandler != null) {
                    looperHandler.post(O1.o_2(handler, message, 1))
                }
            }
            9 -> {
                val bootstrapper = target as P1.h_2
                val message = payload as Format

                // Acts only when p.p is non-zero and o is false; the !! throws
                // NullPointerException if p.t is null at that point.
                if (bootstrapper.p.p != 0 && !bootstrapper.o) {
                    val startMediaPeriodRequest = bootstrapper.p.t!!
                    bootstrapper.n = bootstrapper.p.e(
                        startMediaPeriodRequest,
                        bootstrapper.m,
                        message,
                        false,
                    )
                    bootstrapper.p.n.add(bootstrapper)
                }
            }
            10 -> {
                val logFile = target as File
                val message = payload as String
                // runCatching swallows any I/O failure, so a failed log write never throws from
                // run; each call opens, appends one line and closes the file.
                runCatching {
                    logFile.appendText(message + "\n")
                }
                return
            }
            11 -> {
                val mediaSourceList = target as M_2
                val message = payload as SeekMap
                mediaSourceList.L = if (mediaSourceList.E == null) {
                    message
                } else {
                    // When E is set, the incoming map is replaced by an unseekable one with the
                    // sentinel duration.
                    SeekMap.Unseekable(-9223372036854775807L)
                }
                if (message.durationUs == -9223372036854775807L && mediaSourceList.M != -9223372036854775807L) {
                    mediaSourceList.L = T1.I(mediaSourceList, mediaSourceList.L)
                }
                mediaSourceList.M = mediaSourceList.L.durationUs
                // N is set only when S is false and message.durationUs holds that same sentinel. O
                // follows as 7 or 1.
                mediaSourceList.N = (!mediaSourceList.S && message.durationUs == -9223372036854775807L)
                mediaSourceList.O = if (mediaSourceList.N) 7 else 1
                // The seekable flag comes from the incoming message, not from L, even when L was
                // replaced above.
                mediaSourceList.s.u(
                    mediaSourceList.M,
                    message.isSeekable,
                    mediaSourceList.N,
                )
                if (!mediaSourceList.I) {
                    mediaSourceList.w()
                    return
                }
                return
            }
            12 -> {
                val eventHandler = target as O1.u_2
                val message = payload as B0_2
                // q0 is updated before event 25 is sent, so listeners handling it see the new
                // value.
                eventHandler.b.a.q0 = message
                val playerEvent = M1.x_2(message)
                eventHandler.b.a.w.sendEvent(25, playerEvent)
                return
            }
            13 -> {
                val registrar = target as O1.u_2
                val message = payload as Exception
                val listeners = registrar.b
                val source = listeners.a
                val listenerSet = source.C
                val event = listenerSet.f()
                listenerSet.g(event, 1030, r1_2(event, message, 29))
                return
            }
            14 -> {
                val settingsStore = target as O1.u_2
                val message = payload as String
                val listeners = settingsStore.b
                val source = listeners.a
                val listenerSet = source.C
                val event = listenerSet.f()
                listenerSet.g(event, 1019, N1.c_2(event, message, 8))
            }
            15 -> {
                val onPlayerError = (target as d.l_2).m
                val message = payload as d.A_2
                onPlayerError.a(d.f_2(message, target as d.l_2))
            }
            else -> {
                // Every taskType outside 0 to 15, negatives included, lands here, so the payload
                // must be a LongSparseArray.
                d0.b_2.a(target as d0.d_2, payload as LongSparseArray<*>)
            }
        }
    }
}
