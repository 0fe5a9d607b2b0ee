package app.control

/** The focus requester of the tapped field: [activate] asks for focus. */
interface VolumeController {
    fun activate()
}
