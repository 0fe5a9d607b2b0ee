/*
 * Holds a MediaControllerImplBase and a boolean flag, and dispatches on kind in both roles. The
 * two roles number their branches differently, so one kind value can lead to unrelated helpers
 * depending on which interface is called.
 */
package androidx.media3.session;

import android.os.RemoteException;
import app.media.parcel.SessionResult;
import util.ResultCallback;

public final class G_2 implements ResultCallback, MediaControllerImplBase.RemoteSessionTask {
    public final int kind;
    public final MediaControllerImplBase base;
    public final boolean flag;

    public G_2(MediaControllerImplBase base, boolean flag, int kind) {
        this.kind = kind;
        this.base = base;
        this.flag = flag;
    }

    @Override // util.ResultCallback
    public void invoke(Object obj) {
        int kind = this.kind;
        SessionResult sessionResult = (SessionResult) obj;
        // Only kind 0 reaches i0. Kinds 1, 2 and every other value go to e.
        switch (kind) {
            case 0:
                MediaControllerImplBase.i0(this.base, this.flag, sessionResult);
                return;
            default:
                MediaControllerImplBase.e(this.base, this.flag, sessionResult);
                return;
        }
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int kind = this.kind;
        boolean flag = this.flag;
        // Here kind 0 has no case and falls to the default i. Trace: kind 0 calls i0 as a callback
        // but i as a remote task, while kind 1 calls e as a callback but l0 here.
        switch (kind) {
            case 1:
                MediaControllerImplBase.l0(this.base, flag, iMediaSession, i);
                return;
            case 2:
                MediaControllerImplBase.b0(this.base, flag, iMediaSession, i);
                return;
            default:
                MediaControllerImplBase.i(this.base, flag, iMediaSession, i);
                return;
        }
    }
}
