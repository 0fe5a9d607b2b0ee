/*
 * Coroutine body that, when run, calls a(true, 8, true) on the held focus manager after casting it
 * to b_2, then runs the completion callback if one was given. Each run goes through create, which
 * copies both captured fields into a fresh instance, and then invokeSuspend, which finishes
 * without suspending.
 */
package app.player;

import androidx.compose.ui.focus.b_2;
import app.focus.ActionCallback;
import app.focus.OnCompleteCallback;
import androidx.compose.ui.focus.FocusManager;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class FocusRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusManager focusHolder;
    public final OnCompleteCallback onComplete;

    public FocusRequestContinuation(FocusManager fh, OnCompleteCallback oc, Continuation completion) {
        super(2, completion);
        focusHolder = fh;
        onComplete = oc;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; only the captured manager and callback carry over, bound
        // to the new completion.
        return new FocusRequestContinuation(focusHolder, onComplete, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for this scope and runs its body straight away with Unit as the
        // resumed result.
        return ((FocusRequestContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, so nothing below runs after an error.
        ResultKt.throwOnFailure(result);
        ((b_2) focusHolder).a(true, 8, true);
        OnCompleteCallback callback = onComplete;
        // A null callback is allowed and simply skipped after the focus call.
        if (callback != null) {
            ((ActionCallback) callback).run();
        }
        return Unit.INSTANCE;
    }
}
