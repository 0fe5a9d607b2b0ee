/*
 * Carries a Bundle and a kind code as a task for either side: run with a controller always
 * forwards the Bundle to MediaControllerStub.Y, while run with a ControllerCb picks
 * MediaSessionImpl.x for kind 1, v for kind 2 and d for any other kind.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

public final class f0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    // Selects which call run() dispatches to.
    public final int m;
    public final Bundle n;

    public f0_2(int kind, Bundle bundle) {
        m = kind;
        n = bundle;
    }

    @Override
    public void run(MediaControllerImplBase controller) {
        MediaControllerStub.Y(this.n, controller);
    }

    @Override
    public void run(MediaSession.ControllerCb controller, int seq) throws RemoteException {
        switch (this.m) {
            case 1:
                MediaSessionImpl.x(this.n, controller, seq);
                break;
            case 2:
                MediaSessionImpl.v(this.n, controller, seq);
                break;
            default:
                MediaSessionImpl.d(this.n, controller, seq);
                break;
        }
    }
}
