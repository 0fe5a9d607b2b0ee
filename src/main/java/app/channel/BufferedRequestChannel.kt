package app.channel

/** A buffered channel of requests; [offer] adds one without suspending. */
interface BufferedRequestChannel {
    fun offer(value: Unit): Boolean
}
