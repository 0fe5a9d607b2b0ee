/*
 * A (String) -> Unit that discards its input, with one shared instance held in the companion.
 */
package app.library

class NoOpStringConsumer : (String) -> Unit {
    override fun invoke(value: String) {
    }

    companion object {
        val instance = NoOpStringConsumer()
    }
}
