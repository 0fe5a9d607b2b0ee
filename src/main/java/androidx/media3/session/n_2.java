/*
 * Holds a target, one argument and a boolean, so that one object can act as a controller
 * RemoteSessionTask or as a legacy-stub SessionTask. The IMediaSession overload treats target as a
 * MediaControllerImplBase and uses kind to decide whether argument is a MediaItemData, a
 * PlaylistInfo or a List. The ControllerInfo overload ignores kind and treats target as a
 * MediaSessionLegacyStub with a MediaItemData argument. Which overload can run without a cast
 * failure depends on what the constructor was given.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

import app.media.parcel.MediaItemData;
import parcel.PlaylistInfo;

public final class n_2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionLegacyStub.SessionTask {

    // Selects which call the stored arguments are passed to.
    public final int kind;

    public final Object target;

    public final Object argument;

    public final boolean flag;

    public n_2(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        int kind = this.kind;
        boolean flag = this.flag;
        Object argument = this.argument;
        // The cast comes before the switch, so target must be a controller here for every kind.
        MediaControllerImplBase controller = (MediaControllerImplBase) this.target;
        // Kind 0 expects a MediaItemData and kind 1 a PlaylistInfo. Kind 2 and any other value
        // pass argument on as a raw List.
        switch (kind) {
            case 0:
                MediaControllerImplBase.O0(controller, (MediaItemData) argument, flag, iMediaSession, seq);
                return;
            case 1:
                MediaControllerImplBase.N(controller, (PlaylistInfo) argument, flag, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.h0(controller, (List) argument, flag, iMediaSession, seq);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public void run(MediaSession.ControllerInfo controllerInfo) {
        MediaSessionLegacyStub.z((MediaSessionLegacyStub) this.target, (MediaItemData) this.argument, this.flag, controllerInfo);
    }
}
