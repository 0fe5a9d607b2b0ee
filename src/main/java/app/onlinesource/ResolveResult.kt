package app.onlinesource

/** Outcome of loading a custom source script: [SuccessResult] or [ErrorResult]. */
sealed class ResolveResult
