/*
 * Session task carrying a String id. run requires a MediaLibrarySessionImpl and returns the result
 * of A0 for kind 0, or of Z0 for any other kind.
 */
package androidx.media3.session;

public final class G0_2 implements MediaSessionStub.SessionTask {
    public final int kind;
    public final String id;

    public G0_2(String id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        switch (this.kind) {
            case 0:
                // The MediaSessionImpl must actually be a MediaLibrarySessionImpl; a plain session
                // fails this cast with ClassCastException.
                return MediaSessionStub.A0(this.id, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.Z0(this.id, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
        }
    }
}
