package app.player.flow

/** The holder the last branch of DispatchCollector refreshes: a [stateHolder] and its refresh. */
interface RepositoryAssembler {
    val stateHolder: StateSource
    fun refresh(force: Boolean)

    interface StateSource {
        val currentState: Any?
    }
}
