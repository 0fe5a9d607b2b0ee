/*
 * A RemoteSessionTask that carries a controller and an android.view.Surface. Given an
 * IMediaSession and a sequence number, it passes all four to z0 for kind 0 or to d for any other
 * kind.
 */
package androidx.media3.session;

import android.os.RemoteException;
import android.view.Surface;

public final class q_2 implements MediaControllerImplBase.RemoteSessionTask {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public final Surface surface;

    public q_2(MediaControllerImplBase controller, Surface surface, int kind) {
        this.kind = kind;
        this.controller = controller;
        // The surface is stored as given; no null check is made here, so a null surface reaches
        // the selected controller method unchanged.
        this.surface = surface;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.z0(this.controller, this.surface, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.d(this.controller, this.surface, iMediaSession, seq);
                return;
        }
    }
}
