/*
 * A RemoteSessionTask that carries a controller, an int index and a MediaItemData. When run with
 * an IMediaSession and a sequence number, it passes all of them to a for kind 0 or to k1 for every
 * other kind. The index and the item are stored as given, with no range or null check here.
 */
package androidx.media3.session;

import android.os.RemoteException;

import app.media.parcel.MediaItemData;

public final class s_2 implements MediaControllerImplBase.RemoteSessionTask {

    // Selects which controller call runs.
    public final int kind;

    public final MediaControllerImplBase controller;

    public final int index;

    public final MediaItemData mediaItemData;

    public s_2(MediaControllerImplBase controller, int index, MediaItemData mediaItemData, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.index = index;
        this.mediaItemData = mediaItemData;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        int index = this.index;
        MediaItemData mediaItemData = this.mediaItemData;
        MediaControllerImplBase controller = this.controller;
        // Both branches hand over the same five values in the same order; only the target method
        // differs. Any RemoteException it throws passes out of run.
        switch (kind) {
            case 0:
                MediaControllerImplBase.a(controller, index, mediaItemData, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.k1(controller, index, mediaItemData, iMediaSession, seq);
                return;
        }
    }
}
