package app.player;

import androidx.compose.ui.focus.b_2;
import app.focus.ActionCallback;
import app.focus.OnCompleteCallback;
import focus.FocusHolder;
import lambdas.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import results.ResultChecks;
import core.Unit;
import concurrent.CoroutineScope;

/**
 * Coroutine body that requests focus on the holder and then runs the optional completion callback.
 * It finishes in one pass and never suspends.
 */
public final class FocusRequestContinuation extends SuspendLambda implements Function2 {
    public final FocusHolder focusHolder;
    public final OnCompleteCallback onComplete;

    public FocusRequestContinuation(FocusHolder fh, OnCompleteCallback oc, Continuation completion) {
        super(2, completion);
        focusHolder = fh;
        onComplete = oc;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FocusRequestContinuation(focusHolder, onComplete, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invocation builds a fresh instance, so captured fields are never shared between
        // runs.
        return ((FocusRequestContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume result is checked before any focus change is made.
        ResultChecks.throwOnFailure(result);
        ((b_2) focusHolder).a(true, 8, true);
        OnCompleteCallback callback = onComplete;
        // The completion callback is optional; a null one is skipped.
        if (callback != null) {
            ((ActionCallback) callback).run();
        }
        return Unit.INSTANCE;
    }
}
