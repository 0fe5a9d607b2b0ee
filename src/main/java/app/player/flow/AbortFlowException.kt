package app.player.flow

import kotlinx.coroutines.CancellationException

/** kotlinx's internal AbortFlowException: ends a collect early on behalf of [owner]. */
internal class AbortFlowException(@JvmField val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed")
