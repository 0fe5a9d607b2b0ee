/*
 * Suspend lambda that passes its string to ScriptSourceParser.fetchTextWithProxy and returns the
 * fetched text. create binds the same string to a new continuation, and invoke runs that copy at
 * once with no suspension.
 */
package app.ui.settings;

import java.util.Map;

import app.onlinesource.ScriptSourceParser;

public final class StringMapLookup extends kotlin.coroutines.jvm.internal.SuspendLambda implements n4.e_2 {
    public final String key;

    public StringMapLookup(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StringMapLookup(this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringMapLookup) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(a4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here before any fetch starts.
        kotlin.ResultKt.throwOnFailure(obj);
        ScriptSourceParser entries = ScriptSourceParser.INSTANCE;
        // key is used directly as the address to fetch. An exception from the fetch reaches the
        // caller unchanged.
        return ScriptSourceParser.fetchTextWithProxy(this.key);
    }
}
