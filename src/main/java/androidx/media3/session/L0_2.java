/*
 * Session task carrying a MediaItemList. run returns the result of n0 for kind 0, or of w0 for any
 * other kind.
 */
package androidx.media3.session;

import collect.MediaItemList;

import java.util.List;

public final class L0_2 implements MediaSessionStub.SessionTask {
    public final int kind;
    /**
     * The field is declared as List, but the only constructor takes a MediaItemList, so the cast
     * in run always succeeds.
     */
    public final List list;

    public L0_2(int kind, MediaItemList list) {
        this.kind = kind;
        this.list = list;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        switch (this.kind) {
            case 0:
                return MediaSessionStub.n0((MediaItemList) this.list, mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.w0((MediaItemList) this.list, mediaSessionImpl, controllerInfo, i);
        }
    }
}
