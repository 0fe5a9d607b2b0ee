/*
 * Callback that routes a SessionResult, together with the PlayerInfo captured at construction, to
 * one of twenty-one static handlers on MediaControllerImplBase. The kind fixed in the constructor
 * is the only thing that picks the handler, and info is always passed through unchanged as the
 * first argument.
 */
package androidx.media3.session;

import app.media.parcel.SessionResult;
import util.ResultCallback;

public final class A_2 implements ResultCallback {
    /**
     * Selects the target handler: values 0 to 19 each map to their own case, and any other value
     * maps to the default.
     */
    public final int kind;
    public final PlayerInfo info;

    public A_2(PlayerInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    /**
     * The argument is cast to SessionResult inside each branch, so a result of any other type
     * throws ClassCastException before a handler runs.
     */
    @Override // util.ResultCallback
    public final void invoke(Object obj) {
        // Trace: kind 7 calls m0 and kind 12 calls m. Kind 20, 99 or -1 matches no case and
        // reaches j1 through the default branch.
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.Q0(this.info, (SessionResult) obj);
                return;
            case 1:
                MediaControllerImplBase.X0(this.info, (SessionResult) obj);
                return;
            case 2:
                MediaControllerImplBase.U(this.info, (SessionResult) obj);
                return;
            case 3:
                MediaControllerImplBase.C0(this.info, (SessionResult) obj);
                return;
            case 4:
                MediaControllerImplBase.Z(this.info, (SessionResult) obj);
                return;
            case 5:
                MediaControllerImplBase.F(this.info, (SessionResult) obj);
                return;
            case 6:
                MediaControllerImplBase.M(this.info, (SessionResult) obj);
                return;
            case 7:
                MediaControllerImplBase.m0(this.info, (SessionResult) obj);
                return;
            case 8:
                MediaControllerImplBase.j0(this.info, (SessionResult) obj);
                return;
            case 9:
                MediaControllerImplBase.e0(this.info, (SessionResult) obj);
                return;
            case 10:
                MediaControllerImplBase.d0(this.info, (SessionResult) obj);
                return;
            case 11:
                MediaControllerImplBase.L0(this.info, (SessionResult) obj);
                return;
            case 12:
                MediaControllerImplBase.m(this.info, (SessionResult) obj);
                return;
            case 13:
                MediaControllerImplBase.E(this.info, (SessionResult) obj);
                return;
            case 14:
                MediaControllerImplBase.f0(this.info, (SessionResult) obj);
                return;
            case 15:
                MediaControllerImplBase.A(this.info, (SessionResult) obj);
                return;
            case 16:
                MediaControllerImplBase.X(this.info, (SessionResult) obj);
                return;
            case 17:
                MediaControllerImplBase.j(this.info, (SessionResult) obj);
                return;
            case 18:
                MediaControllerImplBase.P(this.info, (SessionResult) obj);
                return;
            case 19:
                MediaControllerImplBase.k(this.info, (SessionResult) obj);
                return;
            default:
                MediaControllerImplBase.j1(this.info, (SessionResult) obj);
                return;
        }
    }
}
