/*
 * Holds a kind and a boolean flag, and each of the three roles reads a different range of kind
 * values. accept applies the flag to a PlayerWrapper through S0, h0 or J0. invoke always passes
 * the flag and a SessionResult to b. run passes the flag, a ControllerCb and an int to p, n or w.
 */
package androidx.media3.session;

import app.media.parcel.SessionResult;
import util.ResultCallback;
import util.ResultConsumer;

public final class I implements ResultCallback, MediaSessionImpl.RemoteControllerTask, ResultConsumer {
    public final int kind;
    public final boolean flag;

    public I(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override // util.ResultConsumer
    public void accept(Object obj) {
        // Kind 4 calls S0, 5 calls h0, and any other value, including 1 and 2, calls J0. The
        // argument must be a PlayerWrapper.
        switch (this.kind) {
            case 4:
                MediaSessionStub.S0(this.flag, (PlayerWrapper) obj);
                return;
            case 5:
                MediaSessionStub.h0(this.flag, (PlayerWrapper) obj);
                return;
            default:
                MediaSessionStub.J0(this.flag, (PlayerWrapper) obj);
                return;
        }
    }

    @Override // util.ResultCallback
    public void invoke(Object obj) {
        // Kind is not consulted, so every instance behaves the same as a ResultCallback.
        MediaControllerImplBase.b(this.flag, (SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int i) {
        // Kind 1 calls p, 2 calls n, and anything else calls w. Trace: kind 4 calls S0 in accept
        // but w here.
        switch (this.kind) {
            case 1:
                MediaSessionImpl.PlayerListener.p(this.flag, controllerCb, i);
                return;
            case 2:
                MediaSessionImpl.PlayerListener.n(this.flag, controllerCb, i);
                return;
            default:
                MediaSessionImpl.PlayerListener.w(this.flag, controllerCb, i);
                return;
        }
    }
}
