package P;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The runtime's updateChangedFlags, which is internal to Kotlin callers. */
public final class RestartFlags {
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
