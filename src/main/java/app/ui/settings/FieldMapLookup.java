/*
 * Suspend lambda that fetches text from the URL of a CustomSource through
 * ScriptSourceParser.fetchTextWithProxy and returns it as its result. create binds the same source
 * to a new continuation, and invoke runs that copy at once.
 */
package app.ui.settings;

import java.util.Map;

import app.onlinesource.ScriptSourceParser;
import lyrics.CustomSource;

public final class FieldMapLookup extends kotlin.coroutines.jvm.internal.SuspendLambda implements n4.e_2 {
    public final CustomSource source;

    public FieldMapLookup(CustomSource customSource, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = customSource;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FieldMapLookup(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FieldMapLookup) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(a4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here, so the fetch never runs on a failed resume.
        kotlin.ResultKt.throwOnFailure(obj);
        ScriptSourceParser entries = ScriptSourceParser.INSTANCE;
        // The body has no suspension point, so the fetch result is returned as it is and any
        // exception it throws propagates to the caller. source must be non-null.
        return ScriptSourceParser.fetchTextWithProxy(this.source.getUrl());
    }
}
