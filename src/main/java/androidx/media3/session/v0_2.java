/*
 * Holds a SessionHolder for two uses. As a MediaSessionStub.SessionTask it returns what E0
 * produces. As a RemoteControllerTask it passes the holder, with the callback and sequence number,
 * to A for kind 0 or to a for any other kind.
 */
package androidx.media3.session;

import android.os.RemoteException;

import holder.SessionHolder;
import holder.SessionHolderImpl;

public final class v0_2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {

    // Selects which session call runs.
    public final int kind;

    public final SessionHolder sessionHolder;

    public v0_2(SessionHolder sessionHolder, int kind) {
        this.kind = kind;
        this.sessionHolder = sessionHolder;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int seq) {
        // This path narrows the holder to SessionHolderImpl, so it needs an instance of that
        // class. The RemoteControllerTask path accepts any SessionHolder without a cast.
        return MediaSessionStub.E0((SessionHolderImpl) this.sessionHolder, mediaSessionImpl, controllerInfo, seq);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) throws RemoteException {
        int kind = this.kind;
        SessionHolder sessionHolder = this.sessionHolder;
        switch (kind) {
            case 0:
                MediaSessionImpl.A(sessionHolder, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.a(sessionHolder, controllerCb, seq);
                return;
        }
    }
}
