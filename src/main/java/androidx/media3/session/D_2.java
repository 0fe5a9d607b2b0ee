/*
 * Runnable that performs one deferred action on its target, with kind deciding the target's type
 * and the action. Kind 0 calls H on a MediaControllerImplBase, 1 releases a
 * SequencedFutureManager, 2 releases a MediaController, 3 calls d on a MediaSessionService, and
 * anything else quits a HandlerThread.
 */
package androidx.media3.session;

import android.os.HandlerThread;

public final class D_2 implements Runnable {
    public final int kind;
    public final Object target;

    public D_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.H((MediaControllerImplBase) this.target);
                return;
            case 1:
                ((SequencedFutureManager) this.target).release();
                return;
            case 2:
                ((MediaController) this.target).release();
                return;
            case 3:
                MediaSessionService.d((MediaSessionService) this.target);
                return;
            // Every kind outside 0 to 3, including negatives, treats the target as a
            // HandlerThread.
            default:
                ((HandlerThread) this.target).quit();
                return;
        }
    }
}
