/*
 * Runnable with two field layouts, each fixed by a constructor. The first sets kind 0 with a
 * MediaControllerImplBase target, a ListenableFuture payload and a count, and run passes them to
 * U0. The second sets kind 1 with a MediaSessionLegacyStub$2 target, a count and a List payload,
 * and run passes them to that class's a.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class J implements Runnable {
    public final int kind;
    public final int count;
    public final Object target;
    public final Object payload;

    /**
     * Kind is final and set only in the constructors, so run always casts target and payload to
     * the types this constructor stored.
     */
    public J(MediaControllerImplBase target, ListenableFuture future, int count) {
        this.kind = 0;
        this.target = target;
        this.payload = future;
        this.count = count;
    }

    /**
     * Argument order here is stub, count, list, while the first constructor takes the count last.
     */
    public J(MediaSessionLegacyStub$2 stub, int count, List list) {
        this.kind = 1;
        this.target = stub;
        this.count = count;
        this.payload = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ListenableFuture future = (ListenableFuture) this.payload;
                int count = this.count;
                MediaControllerImplBase.U0((MediaControllerImplBase) this.target, future, count);
                return;
            }
            default: {
                int count = this.count;
                List list = (List) this.payload;
                // Count is passed before the list, matching the order of the constructor
                // parameters.
                MediaSessionLegacyStub$2.a((MediaSessionLegacyStub$2) this.target, count, list);
                return;
            }
        }
    }
}
