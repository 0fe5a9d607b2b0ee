package app.onlinesource

/**
 * Outcome of parsing a custom source script: SuccessResult or ErrorResult.
 */
sealed class ResolveResult
