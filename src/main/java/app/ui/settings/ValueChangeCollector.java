package app.ui.settings;

/**
 * Coroutine body that reports, once per run, whether state currently holds a non-null value.
 */
public final class ValueChangeCollector extends g4.i_2 implements n4.e_2 {
    public final n4.c_2 onChanged;
    public final P.X_2 state;

    public ValueChangeCollector(n4.c_2 composableFunction1, P.X_2 mutableState, e4.d_2 continuation) {
        super(2, continuation);
        this.onChanged = composableFunction1;
        this.state = mutableState;
    }

    @Override
    public final e4.d_2 create(Object obj, e4.d_2 continuation) {
        return new ValueChangeCollector(this.onChanged, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance with its own continuation; the invokeSuspend result is
        // dropped and Unit returned.
        ValueChangeCollector collector = (ValueChangeCollector) create((x4.z_2) obj, (e4.d_2) obj2);
        a4.q_2 unit = a4.q_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f4.a_2 coroutineSingletons = f4.a_2.COROUTINE_SUSPENDED;
        V0.p_2.I(obj);
        float baseDp = SettingsDimens.baseDp;
        // Reports whether a category is currently selected
        this.onChanged.invoke(this.state.getValue() != null);
        return a4.q_2.a;
    }
}
