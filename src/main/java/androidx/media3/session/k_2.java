/*
 * Adapts one of several owners to java.util.concurrent.Executor. The constructor stores an integer
 * kind and an untyped target. Each execute call casts the target to the type that kind requires
 * and hands it, with the runnable, to that owner's static method.
 */
package androidx.media3.session;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class k_2 implements Executor {

    // Selects which owner the runnable is handed to.
    public final int kind;

    public final Object target;

    public k_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Any kind other than 0, 1 or 2 takes the default branch. For example, kind 3 or kind -1
        // then needs a MediaSessionImpl target, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                MediaControllerHolder.i((MediaControllerHolder) this.target, runnable);
                return;
            case 1:
                MediaLibrarySessionImpl.N((MediaLibrarySessionImpl) this.target, runnable);
                return;
            case 2:
                MediaNotificationManager.f((Handler) this.target, runnable);
                return;
            default:
                MediaSessionImpl.B((MediaSessionImpl) this.target, runnable);
                return;
        }
    }
}
