package app.player

/**
 * Shares PlayerStateCollector with StopPlaybackJob; this job passes tag 0.
 */
internal class StartPlaybackJob(
    private val owner: PlayerViewModel,
) {
    // Collects until the scope is cancelled; the flow never completes.
    suspend operator fun invoke(): Nothing {
        owner.playbackSource.stateCache.collect(PlayerStateCollector(owner, 0))
    }
}
