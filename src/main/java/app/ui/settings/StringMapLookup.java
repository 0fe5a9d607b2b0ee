package app.ui.settings;

import java.util.Map;

import app.onlinesource.ScriptSourceParser;

/**
 * Coroutine body returning ScriptSourceParser.fetchTextWithProxy for key; its result or exception
 * passes through unchanged.
 */
public final class StringMapLookup extends g4.i_2 implements n4.e_2 {
    public final String key;

    public StringMapLookup(String str, e4.d_2 continuation) {
        super(2, continuation);
        this.key = str;
    }

    @Override
    public final e4.d_2 create(Object obj, e4.d_2 continuation) {
        return new StringMapLookup(this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a fresh instance built by create.
        return ((StringMapLookup) create((x4.z_2) obj, (e4.d_2) obj2)).invokeSuspend(a4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f4.a_2 coroutineSingletons = f4.a_2.COROUTINE_SUSPENDED;
        V0.p_2.I(obj);
        Map entries = ScriptSourceParser.entries;
        return ScriptSourceParser.fetchTextWithProxy(this.key);
    }
}
