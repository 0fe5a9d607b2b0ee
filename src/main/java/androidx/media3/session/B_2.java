/*
 * Holds a ControllerCallback and serves two roles. As a ResultCallback it forwards a SessionResult
 * to a static handler picked by kind. As a RemoteControllerTask it always hands the callback, the
 * ControllerCb and the int to PlayerListener.d.
 */
package androidx.media3.session;

import media.ControllerCallback;
import app.media.parcel.SessionResult;
import util.ResultCallback;

public final class B_2 implements ResultCallback, MediaSessionImpl.RemoteControllerTask {
    public final int kind;
    public final ControllerCallback callback;

    public B_2(int kind, ControllerCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // util.ResultCallback
    public void invoke(Object obj) {
        // Kinds 0 and 1 go to MediaControllerImplBase. Kind 2 and every other value go to
        // MediaControllerImplLegacy, with anything besides 2 landing on k. A non-SessionResult
        // argument fails the cast.
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.K(this.callback, (SessionResult) obj);
                return;
            case 1:
                MediaControllerImplBase.G(this.callback, (SessionResult) obj);
                return;
            case 2:
                MediaControllerImplLegacy.p(this.callback, (SessionResult) obj);
                return;
            default:
                MediaControllerImplLegacy.k(this.callback, (SessionResult) obj);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int i) {
        // Kind is not read on this path, so instances of any kind behave the same when used as a
        // remote controller task.
        MediaSessionImpl.PlayerListener.d(this.callback, controllerCb, i);
    }
}
