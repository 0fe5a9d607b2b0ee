package app.audio

/**
 * No-op cancellation handler used by [ControllerHolder.awaitController].
 */
internal val IgnoreErrorLambda: (Throwable?) -> Unit = { }
