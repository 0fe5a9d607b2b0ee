/*
 * Groups many small adapters behind one (Any?) -> Any? type, chosen by kind. Most kinds cast the
 * input, transform it and pass it to mapper, then return mapper's result or Unit. Several kinds
 * unpack a Long from V0.j_2 and handle its upper and lower 32 bits separately. Kinds 4 and 5 read
 * or update fields of Z.n_2 while holding the lock on Z.n_2.b. An input of the wrong type for the
 * chosen kind throws ClassCastException.
 */
package app.library

import androidx.compose.runtime.DisposableEffectScope
import app.focus.EffectDisposer
import app.theme.ColorMode

class MappingLambda(
    val kind: Int,
    val mapper: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 2 call mapper only for its effect and return Unit.
                val value = input as g0.q_2
                val result = value.b()
                mapper(result)
                return Unit
            }
            1 -> {
                // The scope is cast but not otherwise used; the returned EffectDisposer holds
                // mapper with kind 4.
                input as DisposableEffectScope
                return EffectDisposer(4, mapper)
            }
            2 -> {
                val value = input as Boolean
                val result = if (value) ColorMode.WALLPAPER else ColorMode.OFF
                mapper(result)
                return Unit
            }
            3 -> {
                val value = (input as Number).toLong()
                // nanoseconds to milliseconds
                val result = value / 1_000_000L
                return mapper(result)
            }
            4 -> {
                val value = input as Z.l_2
                val id: Int
                // Reading and incrementing d inside the lock gives distinct ids, such as 5 then 6,
                // among all callers that take this lock.
                synchronized(Z.n_2.b) {
                    id = Z.n_2.d++
                }
                return Z.f_2(id, value, mapper)
            }
            5 -> {
                val value = input as Z.l_2
                val result = mapper(value) as Z.g_2
                synchronized(Z.n_2.b) {
                    Z.n_2.c = Z.n_2.c.k(result.d())
                }
                return result
            }
            6, 7 -> {
                // keeps the upper half (width) and maps the lower half (height)
                val packed = (input as V0.j_2).a
                // For example, packed 0x0000000A00000014 gives lower 20, which goes to mapper,
                // while upper 10 is passed to pack alongside mapper's result.
                val lower = (packed and 0xFFFFFFFFL).toInt()
                val size = V0Packing.pack((packed shr 32).toInt(), (mapper(lower) as Number).toInt())
                return V0.j_2(size)
            }
            8 -> {
                // Kinds 8 and 10 map the upper half into the first argument of a.a_2.d with 0 as
                // the second; kinds 9 and 11 map the lower half into the second argument.
                val upper = ((input as V0.j_2).a shr 32).toInt()
                val offset = a.a_2.d((mapper(upper) as Number).toInt(), 0)
                return V0.h_2(offset)
            }
            9 -> {
                val lower = ((input as V0.j_2).a and 0xFFFFFFFFL).toInt()
                val offset = a.a_2.d(0, (mapper(lower) as Number).toInt())
                return V0.h_2(offset)
            }
            10 -> {
                val upper = ((input as V0.j_2).a shr 32).toInt()
                val offset = a.a_2.d((mapper(upper) as Number).toInt(), 0)
                return V0.h_2(offset)
            }
            11 -> {
                val lower = ((input as V0.j_2).a and 0xFFFFFFFFL).toInt()
                val offset = a.a_2.d(0, (mapper(lower) as Number).toInt())
                return V0.h_2(offset)
            }
            else -> {
                // Like kind 3, this case accepts any Number, but it hands mapper the unscaled
                // Long.
                val value = (input as Number).toLong()
                return mapper(value)
            }
        }
    }
}

private object V0Packing {
    /**
     * Combines two Ints through p4.a_2.b; only kinds 6 and 7 call it.
     */
    fun pack(upper: Int, lower: Int): Long = p4.a_2.b(upper, lower)
}
