package Z

// Compose runtime's private snapshot lock (b) and apply observers (g) as SharedEventHandler's
// unregister (an apply observer's dispose) reaches them. Nothing of the app reaches them.
object n_2 {
    val b = Any()
    var g: List<Any?> = emptyList()
}
