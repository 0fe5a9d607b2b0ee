/*
 * Captures a platform list's inputs and, when called with a composer, calls
 * AboutPageKt.PlatformList with them. Its flags go out with bit 0 set, and the changed argument is
 * unused.
 */
package app.ui.playlist

import app.focus.FunctionRefAdapter
import app.ui.search.AboutPageKt
import com.dortenor.app.data.source.provider.OnlinePlatform

class PlatformListContent(
    val items: List<Any?>,
    val platform: OnlinePlatform,
    val callback: FunctionRefAdapter,
    val modifier: b0.q_2,
    val state: Long,
    val flags: Int
) : Function2<P.q_2, Int, Unit> {

    override fun invoke(composer: P.q_2, changed: Int) {
        AboutPageKt.PlatformList(
            items,
            platform,
            callback,
            modifier,
            state,
            composer,
            P.d_2.c0(flags or 1)
        )
    }
}
