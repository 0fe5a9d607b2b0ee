package v;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/** RowScopeInstance under its obfuscated name: a(modifier, fill) is Modifier.weight(1f, fill). */
public final class k0_2 {
    public static final k0_2 a = new k0_2();

    public Modifier a(Modifier modifier, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(modifier, 1f, fill);
    }
}
