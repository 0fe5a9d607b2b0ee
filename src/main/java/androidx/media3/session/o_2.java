/*
 * Binds a MediaControllerImplBase to a kind so that one object can serve four callback interfaces:
 * remote session task, result consumer, error-taking listener consumer and player consumer. Only
 * run and invoke read kind. accept always hands a MediaController.Listener to s0. acceptError
 * always hands a SessionResult and a SessionError to w0. run covers kinds 0 to 17 with controller
 * methods that take only the IMediaSession and the sequence number.
 */
package androidx.media3.session;

import android.os.RemoteException;

import util.ListenerConsumer;
import util.PlayerConsumer;
import util.ResultConsumer;
import parcel.SessionError;
import app.media.parcel.SessionResult;

public final class o_2 implements MediaControllerImplBase.RemoteSessionTask, ListenerConsumer, ResultConsumer, PlayerConsumer {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public o_2(MediaControllerImplBase controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        // Ignores kind. The argument is cast to MediaController.Listener, so any other type throws
        // ClassCastException.
        MediaControllerImplBase.s0(this.controller, (MediaController.Listener) obj);
    }

    @Override // util.ListenerConsumer
    public void acceptError(Object obj, SessionError sessionError) {
        MediaControllerImplBase.w0(this.controller, (SessionResult) obj, sessionError);
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        int kind = this.kind;
        SessionResult sessionResult = (SessionResult) obj;
        // Only kind 19 reaches G0. Every other value, including the 0 to 17 that run uses, goes to
        // y0.
        switch (kind) {
            case 19:
                MediaControllerImplBase.G0(this.controller, sessionResult);
                return;
            default:
                MediaControllerImplBase.y0(this.controller, sessionResult);
                return;
        }
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        MediaControllerImplBase controller = this.controller;
        // The default label sits between cases 11 and 13, but label order in a switch doesn't
        // change matching. Only kind 12 and values outside 0 to 17 reach n; for example, 19, the
        // kind invoke uses, lands here.
        switch (kind) {
            case 0:
                MediaControllerImplBase.w(controller, iMediaSession, seq);
                return;
            case 1:
                MediaControllerImplBase.c(controller, iMediaSession, seq);
                return;
            case 2:
                MediaControllerImplBase.o0(controller, iMediaSession, seq);
                return;
            case 3:
                MediaControllerImplBase.B0(controller, iMediaSession, seq);
                return;
            case 4:
                MediaControllerImplBase.V(controller, iMediaSession, seq);
                return;
            case 5:
                MediaControllerImplBase.H0(controller, iMediaSession, seq);
                return;
            case 6:
                MediaControllerImplBase.N0(controller, iMediaSession, seq);
                return;
            case 7:
                MediaControllerImplBase.y(controller, iMediaSession, seq);
                return;
            case 8:
                MediaControllerImplBase.b1(controller, iMediaSession, seq);
                return;
            case 9:
                MediaControllerImplBase.g1(controller, iMediaSession, seq);
                return;
            case 10:
                MediaControllerImplBase.e1(controller, iMediaSession, seq);
                return;
            case 11:
                MediaControllerImplBase.r0(controller, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.n(controller, iMediaSession, seq);
                return;
            case 13:
                MediaControllerImplBase.l(controller, iMediaSession, seq);
                return;
            case 14:
                MediaControllerImplBase.i1(controller, iMediaSession, seq);
                return;
            case 15:
                MediaControllerImplBase.u0(controller, iMediaSession, seq);
                return;
            case 16:
                MediaControllerImplBase.t(controller, iMediaSession, seq);
                return;
            case 17:
                MediaControllerImplBase.T0(controller, iMediaSession, seq);
                return;
        }
    }
}
