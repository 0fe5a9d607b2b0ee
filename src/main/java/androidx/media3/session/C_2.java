/*
 * Carries an untyped target and a float, and reads the target differently depending on the
 * interface it is invoked through. As a RemoteSessionTask the target is a MediaControllerImplBase
 * and kind picks R (0) or R0 (otherwise). As a legacy SessionTask the target is a
 * MediaSessionLegacyStub and x is called whatever the kind.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class C_2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionLegacyStub.SessionTask {
    public final int kind;
    /**
     * The runtime type must match the role that gets invoked; the casts below throw
     * ClassCastException on a mismatch.
     */
    public final Object target;
    public final float value;

    public C_2(Object target, float val, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = val;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int i) throws RemoteException {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.R((MediaControllerImplBase) this.target, this.value, iMediaSession, i);
                return;
            default:
                MediaControllerImplBase.R0((MediaControllerImplBase) this.target, this.value, iMediaSession, i);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public void run(MediaSession.ControllerInfo controllerInfo) {
        // Kind is ignored here, so the same float reaches x for every instance.
        MediaSessionLegacyStub.x((MediaSessionLegacyStub) this.target, this.value, controllerInfo);
    }
}
