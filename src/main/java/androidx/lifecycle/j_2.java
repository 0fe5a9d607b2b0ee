/*
 * Implementers supply a W_2 through c() and a SavedStateRegistry through d().
 */
package androidx.lifecycle;

import state.SavedStateRegistry;

public interface j_2 {
    W_2 c();
    SavedStateRegistry d();
}
