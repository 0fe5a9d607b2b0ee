package app.player

/**
 * Same collector as StartPlaybackJob, tagged 1, fed from controller player state.
 */
internal class StopPlaybackJob(
    private val owner: PlayerViewModel,
) {
    // Collects until the scope is cancelled; the flow never completes.
    suspend operator fun invoke(): Nothing {
        owner.coordinator.state.collect(PlayerStateCollector(owner, 1))
    }
}
