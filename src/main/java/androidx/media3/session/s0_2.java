/*
 * A Runnable pairing a MediaSessionImpl with a controller and a nested runnable. run passes all
 * three to q or w, depending on kind. kind is not a constructor argument: the choice of
 * constructor sets it, and the two constructors differ only in parameter order.
 */
package androidx.media3.session;

public final class s0_2 implements Runnable {

    // Selects which session call runs.
    public final int kind;

    public final MediaSessionImpl session;

    public final Runnable runnable;

    public final MediaSession.ControllerInfo controllerInfo;

    /**
     * Taking controllerInfo before runnable sets kind 1, so run later calls w.
     */
    public s0_2(MediaSessionImpl session, MediaSession.ControllerInfo controllerInfo, Runnable runnable) {
        this.kind = 1;
        this.session = session;
        this.controllerInfo = controllerInfo;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Runnable runnable = this.runnable;
        MediaSession.ControllerInfo controllerInfo = this.controllerInfo;
        MediaSessionImpl session = this.session;
        switch (kind) {
            case 0:
                MediaSessionImpl.q(session, controllerInfo, runnable);
                return;
            default:
                MediaSessionImpl.w(session, controllerInfo, runnable);
                return;
        }
    }

    /**
     * Taking runnable before controllerInfo sets kind 0. For example, new s0_2(session, task,
     * info) makes run call q.
     */
    public s0_2(MediaSessionImpl session, Runnable runnable, MediaSession.ControllerInfo controllerInfo) {
        this.kind = 0;
        this.session = session;
        this.runnable = runnable;
        this.controllerInfo = controllerInfo;
    }
}
