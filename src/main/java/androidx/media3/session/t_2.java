package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class t_2 implements MediaControllerImplBase.RemoteSessionTask {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public final List list;

    /**
     * The parameter order is kind, list, controller, unlike the other controller tasks here, which
     * take the controller first.
     */
    public t_2(int kind, List list, MediaControllerImplBase controller) {
        this.kind = kind;
        this.controller = controller;
        this.list = list;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        List list = this.list;
        MediaControllerImplBase controller = this.controller;
        switch (kind) {
            case 0:
                MediaControllerImplBase.I(controller, list, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.p(controller, list, iMediaSession, seq);
                return;
        }
    }
}
