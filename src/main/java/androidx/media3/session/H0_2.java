/*
 * Two constructors fill shared untyped fields for two roles. The first stores a String target, a
 * start/end range, LibraryParams and a caller-chosen kind for the SessionTask role. There, run
 * returns N0 for kind 0 or a1 otherwise. The second stores a MediaControllerImplBase and a List,
 * for the RemoteSessionTask role, which always calls O.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class H0_2 implements MediaSessionStub.SessionTask, MediaControllerImplBase.RemoteSessionTask {
    public final int kind;
    public final int end;
    public final Object params;
    public final int start;
    public final Object target;

    /**
     * Kind is supplied by the caller; 0 selects N0, and every other value selects a1.
     */
    public H0_2(String target, int start, int end, MediaLibraryService.LibraryParams params, int kind) {
        this.kind = kind;
        this.target = target;
        this.start = start;
        this.end = end;
        this.params = params;
    }

    public H0_2(MediaControllerImplBase target, List list, int start, int end) {
        // The remote-session run below never reads kind, so this fixed 2 has no effect on that
        // path.
        this.kind = 2;
        this.target = target;
        // The params slot holds the list here; the remote run casts it back to List.
        this.params = list;
        this.start = start;
        this.end = end;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        switch (this.kind) {
            case 0:
                // The session must be a MediaLibrarySessionImpl, or the cast throws before any
                // helper runs.
                return MediaSessionStub.N0((String) this.target, this.start, this.end, (MediaLibraryService.LibraryParams) this.params, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.a1((String) this.target, this.start, this.end, (MediaLibraryService.LibraryParams) this.params, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
        }
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int i) throws RemoteException {
        // Start and end follow the list and precede the session binder and int.
        MediaControllerImplBase.O((MediaControllerImplBase) this.target, (List) this.params, this.start, this.end, iMediaSession, i);
    }
}
