/*
 * Adapts a one-argument settings callback to a two-argument one. Branch 0 passes a color source
 * with null, and every other branch casts the value to Boolean and pairs it with a lyric provider.
 * Any branch above 2 falls to QQ_NATIVE.
 */
package app.focus

import app.theme.MonetColorSource as ColorSource
import kotlin.jvm.internal.Lambda
import lyrics.LyricProvider

/** Forwards a single value to [callback]; [branch] selects the first argument passed along. */
class LyricSourceLambda(
    @JvmField val callback: (Any?, Any?) -> Any?,
    @JvmField val branch: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val source = value as ColorSource
                callback(source, null)
            }
            1 -> {
                val enabled = value as Boolean
                callback(LyricProvider.LRCLIB, enabled)
            }
            2 -> {
                val enabled = value as Boolean
                callback(LyricProvider.NETEASE_NATIVE, enabled)
            }
            else -> {
                val enabled = value as Boolean
                callback(LyricProvider.QQ_NATIVE, enabled)
            }
        }
        // Returns Unit whatever the callback returns.
        return Unit
    }
}
