/*
 * Captures a MediaControllerImplBase, a boolean and an int. As a ResultConsumer it treats its
 * argument as a MediaController.Listener and calls F0. As a RemoteSessionTask it passes the same
 * three values, the session binder and the int to W0.
 */
package androidx.media3.session;

import android.os.RemoteException;
import util.ResultConsumer;

public final class F_2 implements MediaControllerImplBase.RemoteSessionTask, ResultConsumer {
    public final MediaControllerImplBase base;
    public final boolean flag;
    public final int value;

    public F_2(MediaControllerImplBase base, boolean flag, int value) {
        this.base = base;
        this.flag = flag;
        this.value = value;
    }

    @Override // util.ResultConsumer
    public void accept(Object obj) {
        // The argument must be a MediaController.Listener or the cast throws. The local name keys
        // is only a label for it.
        MediaController.Listener keys = (MediaController.Listener) obj;
        MediaControllerImplBase.F0(this.base, this.flag, this.value, keys);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int i) throws RemoteException {
        // The trailing int from the caller is passed after the session, separate from the captured
        // value.
        MediaControllerImplBase.W0(this.base, this.flag, this.value, iMediaSession, i);
    }
}
