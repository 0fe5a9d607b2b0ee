package app.artwork

/**
 * Pointer-input handler; does nothing unless [delayValue] is positive.
 */
suspend fun ui.pointer.F_2.loadTrackCoroutine(
    delayValue: Long,
    first: Function2<Any?, Any?, Any?>,
    second: P.X_2,
    third: B0.s_2,
    duration: Long
) {
    // With delayValue zero or negative, nothing is registered and the function returns at once.
    if (delayValue > 0L) {
        val callback = B0.g0_2(first, this@loadTrackCoroutine, 16)
        // duration reaches only this completion object, together with the same state and third
        // argument.
        val completion = A0.O_2(second, third, duration, 1)
        // Clears the state when the gesture is cancelled
        val onComplete = StateActionLambda(second, 0)
        val handler = H.z_2(first, this@loadTrackCoroutine, 2)

        s.D_2.c(
            this@loadTrackCoroutine,
            callback,
            completion,
            onComplete,
            handler
        )
    }
}
