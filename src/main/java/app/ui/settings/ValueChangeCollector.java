/*
 * Coroutine body that runs once when launched. It passes onChanged a Boolean that is true exactly
 * when state holds a non-null value, then finishes. create keeps the same callback and state for a
 * new continuation.
 */
package app.ui.settings;

public final class ValueChangeCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements n4.e_2 {
    public final kotlin.jvm.functions.Function1 onChanged;
    public final androidx.compose.runtime.MutableState state;

    public ValueChangeCollector(kotlin.jvm.functions.Function1 composableFunction1, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.onChanged = composableFunction1;
        this.state = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ValueChangeCollector(this.onChanged, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ValueChangeCollector collector = (ValueChangeCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = a4.q_2.a;
        // The result of invokeSuspend is ignored, and invoke always returns the Unit instance.
        // This holds because the body never suspends.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here, so onChanged is not called on a failed
        // resume.
        kotlin.ResultKt.throwOnFailure(obj);
        float baseDp = SettingsDimens.baseDp;
        // Reports whether a category is currently selected
        this.onChanged.invoke(this.state.getValue() != null);
        // The body finishes with Unit after reporting the value once. It does not keep watching
        // state.
        return a4.q_2.a;
    }
}
