/*
 * Pairs a long with an untyped target for two task interfaces and has no kind. The SessionTask
 * path sends the target as an item, plus the long, to k0 and returns its result. The
 * RemoteSessionTask path sends the target as the controller, plus the long, to J0.
 */
package androidx.media3.session;

import android.os.RemoteException;

import app.media.parcel.MediaItemData;

public final class v_2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionStub.SessionTask {

    // Either a MediaItemData or a MediaControllerImplBase, depending on which interface is used.
    public final Object target;

    public final long value;

    /**
     * No type check happens here. If the target's type doesn't fit the method called later, that
     * method throws ClassCastException.
     */
    public v_2(long value, Object target) {
        this.target = target;
        this.value = value;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int seq) {
        return MediaSessionStub.k0((MediaItemData) this.target, this.value, mediaSessionImpl, controllerInfo, seq);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        MediaControllerImplBase.J0((MediaControllerImplBase) this.target, this.value, iMediaSession, seq);
    }
}
