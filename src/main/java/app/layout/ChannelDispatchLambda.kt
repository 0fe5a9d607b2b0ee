package app.layout

import app.channel.EventChannel
import app.events.EventSink

/** A lambda sending an event of ScreenContentLambda's last bodies on to a channel (Compose-internal, not identified). */
class ChannelDispatchLambda(val event: Any?, val channel: EventChannel, val sink: EventSink, val kind: Int) : () -> Unit {
    override fun invoke() = throw UnsupportedOperationException("not identified")
}
