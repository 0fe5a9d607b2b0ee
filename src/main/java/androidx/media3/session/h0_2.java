/*
 * Wraps a MediaLibraryServiceLegacyStub as a Guava AsyncFunction over LibraryResult inputs. It
 * returns whatever future MediaLibraryServiceLegacyStub.k (kind 0) or n (any other kind) produces
 * for the stub and the result.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class h0_2 implements AsyncFunction {
    // Selects which call apply() dispatches to.
    public final int m;
    public final MediaLibraryServiceLegacyStub n;

    public h0_2(MediaLibraryServiceLegacyStub stub, int kind) {
        m = kind;
        n = stub;
    }

    @Override
    public final ListenableFuture apply(Object libraryResult) {
        // A non-LibraryResult input throws ClassCastException before either call.
        switch (this.m) {
            case 0:
                return MediaLibraryServiceLegacyStub.k(this.n, (LibraryResult) libraryResult);
            default:
                return MediaLibraryServiceLegacyStub.n(this.n, (LibraryResult) libraryResult);
        }
    }
}
