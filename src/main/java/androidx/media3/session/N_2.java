/*
 * Carries an int index, a long position and an untyped target. It has no kind field; instead each
 * of its three roles casts the target to a different type and calls one helper. As a SessionTask
 * the target is a MediaItemList and Y0's result is returned. As a RemoteSessionTask it is a
 * MediaControllerImplBase passed to q0. As a ControllerPlayerTask it is a MediaSessionStub passed
 * to B0.
 */
package androidx.media3.session;

import android.os.RemoteException;
import collect.MediaItemList;

public final class N_2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionStub.ControllerPlayerTask,
        MediaSessionStub.SessionTask {
    public final int index;
    public final long position;
    public final Object target;

    /**
     * The target's runtime type must match the role actually invoked. A mismatch shows up only as
     * a ClassCastException in that run.
     */
    public N_2(int index, long position, Object target) {
        this.target = target;
        this.index = index;
        this.position = position;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // Index and position follow the item list, then come the session, the controller and the
        // int.
        return MediaSessionStub.Y0((MediaItemList) this.target, this.index, this.position, mediaSessionImpl, controllerInfo, i);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.q0((MediaControllerImplBase) this.target, this.index, this.position, iMediaSession, i);
    }

    @Override // androidx.media3.session.MediaSessionStub.ControllerPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo) {
        MediaSessionStub.B0((MediaSessionStub) this.target, this.index, this.position, wrapper, controllerInfo);
    }
}
