/*
 * Stores one untyped value and a kind code behind five callback interfaces, so a single object can
 * serve as a session task, a controller task, a remote controller task, a player task or a
 * Callback. Each method switches on the kind on its own and casts the value to what its chosen
 * static target expects. The same kind can mean different things to different methods: kind 7
 * reads the value as a ControllerPlayerTask in the session-task run but as a Surface in accept().
 */
package androidx.media3.session;

import app.media.parcel.ItemValue;
import app.media.parcel.PlayerChangeInfo;
import app.media.parcel.PlayerParameters;
import app.media.parcel.PlayerStateInfo;
import app.media.util.Callback;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.view.Surface;

public final class g0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask,
        MediaSessionStub.SessionTask, Callback, MediaSessionStub.ControllerPlayerTask {
    // Selects which call the run and accept methods dispatch to.
    public final int m;
    public final Object n;

    public g0_2(int kind, Object value) {
        m = kind;
        n = value;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object run(MediaSessionImpl session, MediaSession.ControllerInfo controller, int seq) {
        // Kind 7 and any unlisted kind share the j1 branch.
        switch (this.m) {
            case 6:
                return MediaSessionStub.c1((ItemValue) this.n, session, controller, seq);
            case 7:
            default:
                return MediaSessionStub.j1((MediaSessionStub.ControllerPlayerTask) this.n, session, controller, seq);
            case 8:
                // The session is cast to MediaLibrarySessionImpl here, so kind 8 needs a library
                // session as well as LibraryParams.
                return MediaSessionStub.f0((MediaLibraryService.LibraryParams) this.n, (MediaLibrarySessionImpl) session, controller, seq);
        }
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public void run(MediaControllerImplBase controller) {
        // Only kind 0 reads a ConnectionState; every other kind reads a SessionPositionInfo.
        switch (this.m) {
            case 0:
                MediaControllerStub.V((ConnectionState) this.n, controller);
                break;
            default:
                MediaControllerStub.g0((SessionPositionInfo) this.n, controller);
                break;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controller, int seq) throws RemoteException {
        switch (this.m) {
            case 2:
                MediaSessionImpl.f((PendingIntent) this.n, controller, seq);
                break;
            case 3:
                MediaSessionImpl.PlayerListener.t((PlayerStateInfo) this.n, controller, seq);
                break;
            case 4:
                MediaSessionImpl.PlayerListener.e((PlayerParameters) this.n, controller, seq);
                break;
            default:
                MediaSessionImpl.PlayerListener.b((PlayerChangeInfo) this.n, controller, seq);
                break;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.ControllerPlayerTask
    public void run(PlayerWrapper player, MediaSession.ControllerInfo controller) {
        MediaSessionStub.U0((Callback) this.n, player, controller);
    }

    @Override // app.media.util.Callback
    public void accept(Object player) {
        // The argument is a PlayerWrapper for kind 7 but a MediaController.Listener for every
        // other kind.
        switch (this.m) {
            case 7:
                PlayerWrapper playerWrapper = (PlayerWrapper) player;
                Surface surface = (Surface) this.n;
                MediaSessionStub.U(surface, playerWrapper);
                break;
            default:
                MediaController.a((MediaController) this.n, (MediaController.Listener) player);
                break;
        }
    }
}
