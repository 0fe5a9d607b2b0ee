/*
 * Session task carrying one MediaItemData. run returns whatever v0 (kind 0), r0 (kind 1) or H0
 * (any other kind) returns, each receiving the item, the session, the controller and the int.
 */
package androidx.media3.session;

import app.media.parcel.MediaItemData;

public final class K0_2 implements MediaSessionStub.SessionTask {
    public final int kind;
    public final MediaItemData result;

    public K0_2(int kind, MediaItemData result) {
        this.kind = kind;
        this.result = result;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // Values outside 0 and 1, including negatives, all reach H0.
        switch (this.kind) {
            case 0:
                return MediaSessionStub.v0(this.result, mediaSessionImpl, controllerInfo, i);
            case 1:
                return MediaSessionStub.r0(this.result, mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.H0(this.result, mediaSessionImpl, controllerInfo, i);
        }
    }
}
