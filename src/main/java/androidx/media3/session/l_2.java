/*
 * Binds a MediaControllerImplBase and an int to two callback shapes. As a RemoteSessionTask it
 * receives an IMediaSession and a sequence number; as a ResultConsumer it receives a
 * SessionResult. One kind field picks the target in both methods, but their listed case numbers
 * don't overlap: run lists 0, 1, 4, 7 and 9, and invoke lists 2, 3, 5, 6 and 8. Each switch has a
 * default, so calling either method with a kind listed only in the other still reaches that
 * method's default target.
 */
package androidx.media3.session;

import android.os.RemoteException;

import util.ResultConsumer;
import app.media.parcel.SessionResult;

public final class l_2 implements MediaControllerImplBase.RemoteSessionTask, ResultConsumer {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public final int value;

    public l_2(MediaControllerImplBase controller, int value, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.value = value;
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        int kind = this.kind;
        // The cast comes before the switch, so an argument that is not a SessionResult throws
        // ClassCastException whatever kind holds.
        SessionResult sessionResult = (SessionResult) obj;
        // Example: kind 3 reaches f1, while kinds 0, 1, 4, 7, 9 and any unlisted number reach f.
        switch (kind) {
            case 2:
                MediaControllerImplBase.P0(this.controller, this.value, sessionResult);
                return;
            case 3:
                MediaControllerImplBase.f1(this.controller, this.value, sessionResult);
                return;
            case 5:
                MediaControllerImplBase.o(this.controller, this.value, sessionResult);
                return;
            case 6:
                MediaControllerImplBase.v0(this.controller, this.value, sessionResult);
                return;
            case 8:
                MediaControllerImplBase.r(this.controller, this.value, sessionResult);
                return;
            default:
                MediaControllerImplBase.f(this.controller, this.value, sessionResult);
                return;
        }
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        int value = this.value;
        MediaControllerImplBase controller = this.controller;
        // Example: kind 7 reaches n0, while kinds 2, 3, 5, 6, 8 and any other unlisted number fall
        // to K0. A RemoteException from the target passes straight out to the caller.
        switch (kind) {
            case 0:
                MediaControllerImplBase.g(controller, value, iMediaSession, seq);
                return;
            case 1:
                MediaControllerImplBase.I0(controller, value, iMediaSession, seq);
                return;
            case 4:
                MediaControllerImplBase.T(controller, value, iMediaSession, seq);
                return;
            case 7:
                MediaControllerImplBase.n0(controller, value, iMediaSession, seq);
                return;
            case 9:
                MediaControllerImplBase.Y0(controller, value, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.K0(controller, value, iMediaSession, seq);
                return;
        }
    }
}
