/*
 * Wraps one fractionBar call as a two-argument lambda. The first argument is cast to the composer
 * and the second is ignored, and the captured fields are forwarded in declaration order, with
 * flags passed through P.d_2.c0 after bit 0 is set.
 */
package app.artwork

import kotlin.jvm.internal.Lambda

class TrackLineLambda(
    val first: Long,
    val second: Long,
    val value: Float,
    val titleColor: Long,
    val subtitleColor: Long,
    val third: B0.s_2,
    val fourth: b0.q_2,
    val flags: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, @Suppress("UNUSED_PARAMETER") unused: Any?): Any? {
        fractionBar(
            first,
            second,
            value,
            titleColor,
            subtitleColor,
            third,
            fourth,
            composer as P.q_2,
            P.d_2.c0(flags or 1)
        )
        return Unit
    }

}
