package app.channel

/** A buffered channel of requests; [offer] adds one without suspending. */
interface BufferedRequestChannel {
    fun offer(value: Unit): Boolean
}

/** The channel of ScreenContentLambda's last bodies (a coroutine channel of Compose's, not identified). */
interface EventChannel
