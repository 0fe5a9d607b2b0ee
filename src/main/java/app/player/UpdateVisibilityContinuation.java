/*
 * Coroutine body that makes a visibility flag true when the player state has a pending queue-sheet
 * request. It only ever sets the flag to true, never back to false, so hiding must be handled
 * elsewhere. Like the other continuations, each run copies the captured state and flag into a
 * fresh instance through create and completes without suspending.
 */
package app.player;

import runtime.ObservableValue;
import lambdas.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import results.ResultChecks;
import core.Unit;
import concurrent.CoroutineScope;

public final class UpdateVisibilityContinuation extends SuspendLambda implements Function2 {
    public final PlayerUiState state;
    public final ObservableValue visible;

    public UpdateVisibilityContinuation(PlayerUiState playerUiState, ObservableValue observableValue, Continuation completion) {
        super(2, completion);
        state = playerUiState;
        visible = observableValue;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; only the captured state and flag carry over.
        return new UpdateVisibilityContinuation(state, visible, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for this scope and runs it immediately with Unit as the resumed
        // result.
        return ((UpdateVisibilityContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        // A count of zero or below leaves the flag as it is.
        if (state.queueSheetRequest > 0) {
            float defaultSize = PlayerMetrics.defaultSize;
            visible.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
