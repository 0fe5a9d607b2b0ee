/*
 * Defers a call on MediaLibraryServiceLegacyStub that takes a ListenableFuture and an
 * androidx.media.p_2 value, both stored with their types so run() makes no casts.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.ListenableFuture;

public final class i0_2 implements Runnable {
    // Selects which call run() dispatches to.
    public final int m;
    public final ListenableFuture n;
    public final androidx.media.p_2 o;

    public i0_2(ListenableFuture future, androidx.media.p_2 listener, int kind) {
        m = kind;
        n = future;
        o = listener;
    }

    @Override
    public final void run() {
        // Kind 0 calls m, kind 1 calls p and any other kind calls f, always with the future first.
        switch (this.m) {
            case 0:
                MediaLibraryServiceLegacyStub.m(this.n, this.o);
                break;
            case 1:
                MediaLibraryServiceLegacyStub.p(this.n, this.o);
                break;
            default:
                MediaLibraryServiceLegacyStub.f(this.n, this.o);
                break;
        }
    }
}
