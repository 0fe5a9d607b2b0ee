/*
 * Packs two untyped values and a kind code behind seven interfaces, so one object can act as a
 * listener Callback, a remote session task, a listener event, a controller task, a remote
 * controller task, or either kind of session task. Methods that switch on the kind cast n and o to
 * the types their chosen target expects. The controller-task run and the ControllerCb run ignore
 * the kind entirely. Each method gives n and o its own meaning, so the kind and the values must be
 * chosen for the method that will be called.
 */
package androidx.media3.session;

import app.media.parcel.ControllerParameters;
import app.media.parcel.ItemValue;
import app.media.parcel.MediaItemData;
import app.media.parcel.PlaybackSetting;
import app.media.parcel.PlayerEventListener;
import app.media.parcel.SessionData;
import app.media.util.Callback;
import app.media.util.ListenerEvent;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;

public final class h_2 implements Callback, MediaControllerImplBase.RemoteSessionTask, ListenerEvent,
        MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask, MediaSessionLegacyStub.SessionTask,
        MediaSessionStub.SessionTask {
    // Selects which call each method dispatches to.
    public final int m;
    public final Object n;
    public final Object o;

    /**
     * first becomes n and second becomes o; for example new h_2(impl, params, 1) lets the remote
     * run call MediaControllerImplBase.a1(impl, params, session, seq).
     */
    public h_2(Object first, Object second, int kind) {
        m = kind;
        n = first;
        o = second;
    }

    /**
     * Stores the id in o and the ItemValue in n, the reverse of the argument order, which is the
     * layout kind 17 of the session-task run reads.
     */
    public h_2(String id, ItemValue itemValue) {
        m = 17;
        this.o = id;
        this.n = itemValue;
    }

    @Override
    public void accept(Object listener) {
        // Kinds 0, 6, 7, 8 and 10 receive a browser or controller listener; kind 15 and the
        // default receive a PlayerWrapper instead, with n as a MediaSessionStub.
        switch (this.m) {
            case 0:
                MediaBrowser.Listener browserListener = (MediaBrowser.Listener) listener;
                String id = (String) this.o;
                MediaBrowserImplLegacy$2.S((MediaBrowserImplLegacy$2) this.n, id, browserListener);
                break;
            case 6:
                MediaController.Listener controllerListener = (MediaController.Listener) listener;
                MediaControllerImplBase.p0((MediaControllerImplBase) this.n, (Bundle) this.o, controllerListener);
                break;
            case 7:
                MediaController.Listener controllerListener2 = (MediaController.Listener) listener;
                PendingIntent pendingIntent = (PendingIntent) this.o;
                MediaControllerImplBase.D0((MediaControllerImplBase) this.n, pendingIntent, controllerListener2);
                break;
            case 8:
                MediaController.Listener controllerListener3 = (MediaController.Listener) listener;
                SessionCommands sessionCommands = (SessionCommands) this.o;
                MediaControllerImplBase.h((MediaControllerImplBase) this.n, sessionCommands, controllerListener3);
                break;
            case 10:
                MediaController.Listener controllerListener4 = (MediaController.Listener) listener;
                Bundle bundle = (Bundle) this.o;
                MediaControllerImplLegacy.ControllerCompatCallback.a((MediaControllerImplLegacy.ControllerCompatCallback) this.n, bundle, controllerListener4);
                break;
            case 15:
                PlayerWrapper playerWrapper = (PlayerWrapper) listener;
                ControllerParameters parameters = (ControllerParameters) this.o;
                MediaSessionStub.l1((MediaSessionStub) this.n, parameters, playerWrapper);
                break;
            // Any kind not listed above reads o as a MediaSession.ControllerInfo.
            default:
                PlayerWrapper playerWrapper2 = (PlayerWrapper) listener;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) this.o;
                MediaSessionStub.k1((MediaSessionStub) this.n, controllerInfo, playerWrapper2);
                break;
        }
    }

    @Override
    public void invoke(Object listener) {
        PlayerEventListener playerListener = (PlayerEventListener) listener;
        // The listener is cast before the switch, so every kind needs a PlayerEventListener. Kind
        // 5 reads n as MediaItemData and any other kind reads it as a legacy ControllerInfo, with
        // o always an Integer.
        switch (this.m) {
            case 5:
                MediaControllerImplBase.u((MediaItemData) this.n, (Integer) this.o, playerListener);
                break;
            default:
                MediaControllerImplLegacy.x((MediaControllerImplLegacy.ControllerInfo) this.n, (Integer) this.o, playerListener);
                break;
        }
    }

    @Override
    public Object run(MediaSessionImpl session, MediaSession.ControllerInfo controller, int seq) {
        // Kind 16 and any unlisted kind call u0, so only 17 and 18 need their own value layouts.
        switch (this.m) {
            case 16:
            default:
                return MediaSessionStub.u0((MediaSessionStub.SessionTask) this.n, (MediaSessionStub.MediaItemPlayerTask) this.o, session, controller, seq);
            case 17:
                return MediaSessionStub.i0((String) this.o, (ItemValue) this.n, session, controller, seq);
            case 18:
                return MediaSessionStub.l0((MediaSessionStub.SessionTask) this.n, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) this.o, session, controller, seq);
        }
    }

    @Override
    public void run(IMediaSession iSession, int seq) throws RemoteException {
        // Kinds 1, 2 and 3 pair the controller in n with ControllerParameters, an ItemValue or a
        // PlaybackSetting; any other kind reads o as SessionData.
        switch (this.m) {
            case 1:
                MediaControllerImplBase.a1((MediaControllerImplBase) this.n, (ControllerParameters) this.o, iSession, seq);
                break;
            case 2:
                MediaControllerImplBase.E0((MediaControllerImplBase) this.n, (ItemValue) this.o, iSession, seq);
                break;
            case 3:
                MediaControllerImplBase.d1((MediaControllerImplBase) this.n, (PlaybackSetting) this.o, iSession, seq);
                break;
            default:
                MediaControllerImplBase.Q((MediaControllerImplBase) this.n, (SessionData) this.o, iSession, seq);
                break;
        }
    }

    @Override
    public void run(MediaControllerImplBase controller) {
        MediaControllerStub.Z((PlayerInfo) this.n, (PlayerInfo.BundlingExclusions) this.o, controller);
    }

    @Override
    public void run(MediaSession.ControllerCb controller, int seq) {
        MediaSessionImpl.h((PlayerWrapper) this.n, (PlayerWrapper) this.o, controller, seq);
    }

    @Override
    public void run(MediaSession.ControllerInfo controller) {
        // Kind 13 reads o as a MediaDescriptionCompat; any other kind reads it as an ItemValue.
        switch (this.m) {
            case 13:
                MediaSessionLegacyStub.g((MediaSessionLegacyStub) this.n, (MediaDescriptionCompat) this.o, controller);
                break;
            default:
                MediaSessionLegacyStub.j((MediaSessionLegacyStub) this.n, (ItemValue) this.o, controller);
                break;
        }
    }
}
