/*
 * Holds a SessionCommand and a Bundle for two uses. As a MediaSessionStub.SessionTask it ignores
 * kind and returns whatever g1 yields for the command, bundle, session, controller and sequence
 * number. As a RemoteControllerTask it forwards the command and bundle, with the callback and
 * sequence number, to g for kind 0 or to p for any other kind.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

public final class u0_2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {

    // Selects which session call runs.
    public final int kind;

    public final SessionCommand sessionCommand;

    public final Bundle bundle;

    public u0_2(int kind, SessionCommand sessionCommand, Bundle bundle) {
        this.kind = kind;
        this.sessionCommand = sessionCommand;
        this.bundle = bundle;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int seq) {
        return MediaSessionStub.g1(this.sessionCommand, this.bundle, mediaSessionImpl, controllerInfo, seq);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) throws RemoteException {
        int kind = this.kind;
        SessionCommand sessionCommand = this.sessionCommand;
        Bundle bundle = this.bundle;
        // Any RemoteException from either target passes out of run, as its throws clause allows.
        switch (kind) {
            case 0:
                MediaSessionImpl.g(sessionCommand, bundle, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.p(sessionCommand, bundle, controllerCb, seq);
                return;
        }
    }
}
