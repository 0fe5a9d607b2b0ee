/*
 * Coroutine body that shows any pending playback error to the user. When run, it reads the error
 * message from the player state; if one is present it shows a long toast with that text and then
 * invokes the onShown callback. With no message it returns without touching the callback. Each run
 * goes through create, which copies the three captured fields into a fresh instance, and
 * invokeSuspend, which never suspends.
 */
package app.player;

import android.content.Context;
import android.widget.Toast;
import app.focus.FocusAction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerUiState state;
    public final Context context;
    public final Function0 onShown;

    public ShowToastContinuation(PlayerUiState playerUiState, Context ctx, FocusAction focusAction, Continuation completion) {
        super(2, completion);
        state = playerUiState;
        context = ctx;
        onShown = focusAction;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The cast holds because the constructor only accepts a FocusAction for this field.
        return new ShowToastContinuation(state, context, (FocusAction) onShown, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for this scope and runs it at once with Unit as the resumed
        // result.
        return ((ShowToastContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed result is rethrown before the state is read.
        ResultKt.throwOnFailure(result);
        String playbackErrorMessage = state.getPlaybackErrorMessage();
        if (playbackErrorMessage != null) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, playbackErrorMessage, 1).show();
            // Runs only after the toast is shown, so a null message never triggers the callback.
            onShown.invoke();
        }
        return Unit.INSTANCE;
    }
}
