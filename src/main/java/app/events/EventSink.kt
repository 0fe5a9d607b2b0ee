package app.events

/** The event sink of ScreenContentLambda's last bodies (Compose-internal, not identified). */
interface EventSink
