package app.player.flow

/** kotlinx's internal NO_VALUE symbol: the "no initial value" marker of a shared flow's start. */
internal object FlowHelpers {
    @JvmField
    val marker: Any = Any()
}
