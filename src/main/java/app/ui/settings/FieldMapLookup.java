package app.ui.settings;

import java.util.Map;

import app.onlinesource.ScriptSourceParser;
import lyrics.CustomSource;

/**
 * Coroutine body returning ScriptSourceParser.fetchTextWithProxy for the source's sourceUrl,
 * passing its result or exception through unchanged.
 */
public final class FieldMapLookup extends g4.i_2 implements n4.e_2 {
    public final CustomSource source;

    public FieldMapLookup(CustomSource customSource, e4.d_2 continuation) {
        super(2, continuation);
        this.source = customSource;
    }

    @Override
    public final e4.d_2 create(Object obj, e4.d_2 continuation) {
        return new FieldMapLookup(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FieldMapLookup) create((x4.z_2) obj, (e4.d_2) obj2)).invokeSuspend(a4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f4.a_2 coroutineSingletons = f4.a_2.COROUTINE_SUSPENDED;
        V0.p_2.I(obj);
        Map entries = ScriptSourceParser.entries;
        // sourceUrl is read when the body runs, not at construction; a null source fails only
        // here.
        return ScriptSourceParser.fetchTextWithProxy(this.source.sourceUrl);
    }
}
