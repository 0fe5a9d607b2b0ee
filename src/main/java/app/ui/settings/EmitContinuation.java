/*
 * Continuation that lets FilterEmitter.emit resume: it stores the resumed result and calls emit
 * again, passing itself.
 */
package app.ui.settings;

import app.library.FilterEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FilterEmitter this$0;

    public EmitContinuation(FilterEmitter filterEmitter, Continuation continuation) {
        super(continuation);
        this.this$0 = filterEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next emit call as a resumption rather than a
        // fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
