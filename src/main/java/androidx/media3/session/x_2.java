/*
 * A RemoteSessionTask holding a controller and a MediaItemData. Given an IMediaSession and a
 * sequence number, it calls h1 for kind 0 and D for any other kind, passing the stored item
 * unchanged. No null check is made on the item before it is passed on.
 */
package androidx.media3.session;

import android.os.RemoteException;

import app.media.parcel.MediaItemData;

public final class x_2 implements MediaControllerImplBase.RemoteSessionTask {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public final MediaItemData mediaItemData;

    public x_2(MediaControllerImplBase controller, MediaItemData mediaItemData, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.mediaItemData = mediaItemData;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        MediaItemData mediaItemData = this.mediaItemData;
        MediaControllerImplBase controller = this.controller;
        // Both branches pass the same four values in the same order; kind only picks the target.
        switch (kind) {
            case 0:
                MediaControllerImplBase.h1(controller, mediaItemData, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.D(controller, mediaItemData, iMediaSession, seq);
                return;
        }
    }
}
