package app.onlinesource

/**
 * Where the JS source engine hands in its factory; the factory is kept as
 * SourceResolver.primaryClient, which StreamResolveStep asks for the engine.
 */
object EngineHolder {
    var factory: (() -> Any?)?
        get() = SourceResolver.primaryClient
        set(value) {
            SourceResolver.primaryClient = value
        }
}
