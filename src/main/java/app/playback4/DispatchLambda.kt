/*
 * Acts as one single-argument function whose behaviour is picked by switchId: values 0 to 8 each
 * select their own branch, and any other value runs the last one. The four constructor slots hold
 * whatever that branch needs. Each call casts them to the types that branch expects, so an
 * instance must be built with slots that match its switchId, or the casts throw
 * ClassCastException. Branches return Unit, except 0, which returns the result of q_2(), and 4 and
 * 8, which return whatever their last call yields.
 */
package app.playback4

import androidx.compose.runtime.State

import D.e0_2
import D.q_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.os.Bundle
import kotlin.jvm.internal.Ref
import H2.addEntryToBackStack
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import P.getValue
import P.j
import P.k
import P.setValue
import P0.a
import P0.b
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DispatchLambda(
    @JvmField val state: Any?,
        @JvmField val target: Any?,
    @JvmField val callback: Any?,
        @JvmField val extra: Any?,
    @JvmField val switchId: Int,
) : (Any?) -> Any? {
    override fun invoke(
        value: Any?
    ): Any? =
        when(switchId) {
        0
        ->{
            // Work is done only when node.b() is true; either way the branch ends by returning
            // q_2().
            val node = state as e0_2
            if (node.b()) {
                val h=Ref.ObjectRef<TextInputSession>()
                // The ref h is handed to C4.p_2 while still empty and is filled in only after the
                // session exists, so the modifier chain sees the session through h later.
                val modifierChain=C4.p_2(node.d, node.t, h)
                val protoOwner=target as TextInputService
                val previousOwner=protoOwner.a
                // Input is started on the service's inner owner before the session object is
                // built. The new session is then stored in protoOwner.b, in h and in node.e, so
                // every holder refers to the same instance.
                previousOwner.startInput(callback as TextFieldValue, extra as ImeOptions, modifierChain, node.u)
                val owner=TextInputSession(protoOwner, previousOwner)
                protoOwner.b.set(owner)
                h.element= owner
                node.e= owner
            }
            q_2()
        }
        1
        ->{
            // The flag in state is raised before the entry is added, and restored entries are
            // always passed as an empty list.
            val entry = value as NavBackStackEntry
            (state as Ref.BooleanRef).element=true
            val restoredEntries= emptyList<NavBackStackEntry>()
            val destination = callback as NavDestination?
            val args = extra as Bundle?
            (target as NavHostController).addEntryToBackStack(destination, args, entry, restoredEntries)
            Unit
        }
        2
        ->{
            val id = value as String
            // Each known id invokes a different slot, for example "play" runs state and "favorite"
            // runs target; any other id matches no branch and does nothing.
            when(id){
                "remove"->{(callback as Function0<*>).invoke()}
                "play"->{(state as Function0<*>).invoke()}
                "clear"->{(extra as Function0<*>).invoke()}
                "favorite"->{(target as Function0<*>).invoke()}
            }
            Unit
        }
        3->{
            val level=(value as Number).toFloat()
            val touched=true
            // The touched flag is set true on every call, before the level is forwarded to the
            // callback and converted.
            val touchedState =target as P.X_2<Boolean>
            touchedState.setValue (touched)
            (callback as P.b0_2).k(level)
            // p4.a_2.L turns the float level into the value compared with currentVolume.j(). The
            // stream volume is written only when that value changes, so repeated events at the
            // same converted level make no system call.
            val sysv = p4.a_2.L(level)
            val currentVolume=extra as P.c0_2
            if (sysv != currentVolume.j()) {
                currentVolume.k(sysv)
                (state as AudioManager).setStreamVolume (3,sysv,0)
            }
            Unit
        }
        4
        ->{
            val dispatcher = Dispatchers.IO
            // The call receives the scope, Dispatchers.IO, a block built by n3.i_2 from extra,
            // target and callback with a null first argument, and the constant 2.
            x4.B_2.c(
                state as CoroutineScope?, dispatcher,
                n3.i_2(null, extra as String?, target as n3.l_2?, callback as o3.b_2?),
                2)
        }
        5->{
            val animScope=value as p.j_2
            val continuation=state as p.c_2
            // p.d_2.r runs on the animation scope before its current value is read and passed with
            // continuation to p.c_2.a.
            p.d_2.r(animScope, continuation.c)
            val current =animScope.e
            val invokedValue = p.c_2.a(continuation, current.getValue())
            // When the returned value differs from current, it is written to both continuation.c.n
            // and target's n; then the callback runs, animScope.a() is called and the extra flag
            // is raised. When the values are equal, only the callback runs.
            val correctnessValue= invokedValue == current.getValue()
            val onIsCorrect = callback as ((Any?) -> Any?)?
            if (!correctnessValue) {
                continuation.c.n.setValue(invokedValue)
                (target as p.l_2).n.setValue(invokedValue)
                onIsCorrect?.invoke(continuation)
                animScope.a()
                (extra as Ref.BooleanRef).element = true
            } else {
                onIsCorrect?.invoke(continuation)
            }
            Unit
        }
        6 -> {
            val frameTime=(value as Number).toLong()
            // If the state slot holds a null State, playTime falls back to the frame time given to
            // this call.
            val source= (state as P.X_2<*>).getValue() as State<*>?
            val playTime = if (source != null) {
                        (source.getValue() as Number).toLong()
                    } else frameTime
            val frame = target as p.I
            val fc = frame.c
            val anim = frame.a
            val state = extra as CoroutineScope
            var firstStart = true
            val tickData = callback as Ref.FloatRef
            // The start time is reset when frame.c still holds Long.MIN_VALUE, or when the factor
            // read from the coroutine context differs from the one cached in tickData. Every item
            // is then flagged s, so its own start offset is taken again below.
            if (fc == Long.MIN_VALUE || tickData.element != p.d_2.n(state.coroutineContext)) {
                frame.c = frameTime
                val count= anim.o
                if (count > 0) {
                    val items = anim.m
                    var index = 0
                    do {
                        (items[index] as p.F_2).s = true
                    } while (++index < count)
                }
                tickData.element = p.d_2.n(state.coroutineContext)
            }
            val lc = tickData.element
            // A factor of 0 skips timing: each item jumps to its timeline's targetValue and stays
            // flagged s.
            if (lc == 0f) {
                val count= anim.o
                if (count > 0) {
                    val items = anim.m
                    var index=0
                    do {
                        val item = items[index] as p.F_2
                        val timeline = item.q
                        val syc = timeline.targetValue
                        item.p.setValue(syc)
                        item.s = true
                    } while (++index < count)
                }
            } else {
                // Elapsed time is divided by the factor; for example, playTime 3_000_000, frame.c
                // 1_000_000 and factor 2 give 1_000_000. The Long-by-Float division is truncated
                // by toLong.
                val elapsedTime = ((playTime - frame.c) / lc).toLong()
                val count = anim.o
                if (count > 0) {
                    val items = anim.m
                    var index=0
                    do {
                        val item = items[index] as p.F_2
                        // Items already marked finished (r) are not advanced, but they still count
                        // toward the check below.
                        if (!item.r) {
                            item.u.b.setValue(false)
                            if (item.s) {
                                item.s = false
                                // An item flagged s records the current elapsed time as its own
                                // start, so its play offset begins at 0.
                                item.t = elapsedTime
                            }
                            val playOffset=elapsedTime-item.t
                            val value1 = item.q.getValueFromNanos(playOffset)
                            item.p.setValue (value1)
                            item.r = item.q.isFinishedFromNanos(playOffset)
                        }
                        // firstStart stays true only while every item's r is true, so with no
                        // items it remains true.
                        firstStart = firstStart and item.r
                    } while (++index < count)
                }
                // xor true negates the value: frame.d becomes true while any item is unfinished,
                // and false once all are finished or when there are none.
                frame.d.setValue(firstStart xor true)
            }
            Unit
        }
        7->{
            val animScope =value as p.j_2
            val current=(animScope.e.getValue() as Number).toFloat()
            val lastValue=state as Ref.FloatRef
            // Scrolls by the change since the last tick and keeps the latest animation value in
            // state, so the next tick scrolls only the new difference.
            val delta=current-lastValue.element
            val pvOffset=(target as ScrollScope).scrollBy(delta)
            lastValue.element=(animScope.e.getValue() as Number).toFloat()
            // The velocity converted from animScope.f is published through the callback ref on
            // each tick.
            val velocity=(animScope.a.convertFromVector.invoke(animScope.f)
                    as Number).toFloat ()
            (callback as Ref.FloatRef).element=velocity
            // If the scroll consumed noticeably less than asked, animScope.a() is called; for
            // example, delta 10 with 4 consumed gives 6 > 0.5. Differences up to 0.5 are
            // tolerated.
            if (kotlin.math.abs(delta - pvOffset) > 0.5f) {
                animScope.a()
            }
            extra as FlingBehavior
            Unit
        }
        8
        -> {
            val provider = extra as y.a_2?
            val item =target as y.x_2?
            val layoutState=callback as SubcomposeLayoutState?
            val holder=state as y.J
            // holder.d is replaced before holder is passed with 10 to B0.c0_2, whose result is
            // this branch's value.
            holder.d = r3.i_2(item, layoutState, provider, 8)
            B0.c0_2(10, holder)
        }
        else -> {
            val granted = value as Boolean
            val manager=state as z3.b_2
            manager.a.setValue(granted)
            // Walks the ContextWrapper chain through baseContext until it finds an Activity. A
            // null or non-wrapper context ends the walk with activity left null.
            var hostContext: Context? = target as Context?
            var activity: Activity? = null
            while (true) {
                if (hostContext is Activity) {
                    activity = hostContext
                    break
                }
                if (hostContext !is ContextWrapper) {
                    break
                }
                hostContext = hostContext.baseContext
            }
            // Without an Activity, manager.b is set false and X0.a_2.y is not called.
            val hostPerms =
                if (activity != null) X0.a_2.y(
                    activity,
                    extra as String?
                ) else false
            manager.b.setValue(hostPerms)
            // The callback receives the original granted value after both manager states have been
            // updated.
            val page =
                callback as (Any?) -> Any?
            page.invoke(granted)
            Unit
        }
    }
}
