package app.source

/** A channel row's text (ScreenContentLambda 8), null for the default. */
class SourceEntry(val value: String?)
