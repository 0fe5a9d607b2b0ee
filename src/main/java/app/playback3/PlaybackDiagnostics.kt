/*
 * Read-only snapshot of request and generation ids, window slots, resolver and prefetch status,
 * counters and average resolve latency. As a data class, it gets value equality, copy and a
 * readable toString, and lastDroppedIntent may be null.
 */
package app.playback3

internal data class PlaybackDiagnostics(
    val currentRequestId: Long,
    val currentGeneration: Long,
    val activeWindowSlots: List<String>,
    val resolverStatus: String,
    val prefetchStatus: String,
    val consecutiveSkips: Int,
    val lastDroppedIntent: String?,
    val lastControllerDisconnectMs: Long,
    val windowPolicy: WindowPolicy,
    val intentProcessedCount: Long,
    val intentDroppedCount: Long,
    val recoverySuccessCount: Long,
    val recoverySkipCount: Long,
    val averageResolveLatencyMs: Long
)
