/*
 * Holds three untyped values and a kind code behind five interfaces: a listener Callback, a remote
 * session task, a listener event, a legacy session task and a Guava AsyncFunction. Each method
 * casts the values to what its static target needs. accept, the remote run and apply switch on the
 * kind, while the ControllerInfo run and invoke ignore it and always call MediaSessionLegacyStub.k
 * and MediaControllerImplLegacy.d respectively.
 */
package androidx.media3.session;

import app.media.parcel.ItemValue;
import app.media.parcel.PlayerEventListener;
import app.media.util.Callback;
import app.media.util.ListenerEvent;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class g_2 implements Callback, MediaControllerImplBase.RemoteSessionTask, ListenerEvent,
        MediaSessionLegacyStub.SessionTask, AsyncFunction {
    // Selects which call each method dispatches to.
    public final int m;
    public final Object o;
    public final Object n;
    public final Object p;

    /**
     * first goes to o, second to n and third to p, so the field declaration order is not the
     * argument order.
     */
    public g_2(Object first, Object second, Object third, int kind) {
        m = kind;
        o = first;
        n = second;
        p = third;
    }

    @Override
    public void accept(Object listener) {
        // Kind 0 treats the listener as a MediaBrowser.Listener; any other kind treats it as a
        // MediaController.Listener and p as a Bundle.
        switch (this.m) {
            case 0:
                MediaBrowser.Listener browserListener = (MediaBrowser.Listener) listener;
                String id = (String) this.n;
                List list = (List) this.p;
                MediaBrowserImplLegacy$2.T((MediaBrowserImplLegacy$2) this.o, id, list, browserListener);
                break;
            default:
                MediaController.Listener controllerListener = (MediaController.Listener) listener;
                MediaControllerImplLegacy.ControllerCompatCallback.c((MediaControllerImplLegacy.ControllerCompatCallback) this.o, (String) this.n, (Bundle) this.p, controllerListener);
                break;
        }
    }

    @Override
    public void run(MediaSession.ControllerInfo controller) {
        SessionCommand sessionCommand = (SessionCommand) this.n;
        Bundle bundle = (Bundle) this.p;
        MediaSessionLegacyStub.k((MediaSessionLegacyStub) this.o, sessionCommand, bundle, controller);
    }

    @Override
    public void run(IMediaSession iSession, int seq) throws RemoteException {
        // Kind 1 needs n to be a String id and p an ItemValue; any other kind reads them as a
        // SessionCommand and a Bundle.
        switch (this.m) {
            case 1:
                String id = (String) this.n;
                ItemValue itemValue = (ItemValue) this.p;
                MediaControllerImplBase.x0((MediaControllerImplBase) this.o, id, itemValue, iSession, seq);
                break;
            default:
                SessionCommand sessionCommand = (SessionCommand) this.n;
                Bundle bundle = (Bundle) this.p;
                MediaControllerImplBase.c0((MediaControllerImplBase) this.o, sessionCommand, bundle, iSession, seq);
                break;
        }
    }

    @Override
    public ListenableFuture apply(Object input) {
        switch (this.m) {
            case 6:
                MediaSession.MediaItemsWithStartPosition mediaItemsWithStartPosition = (MediaSession.MediaItemsWithStartPosition) input;
                return MediaSessionStub.a0((MediaSessionImpl) this.o, (MediaSession.ControllerInfo) this.n, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) this.p, mediaItemsWithStartPosition);
            default:
                List list = (List) input;
                return MediaSessionStub.s0((MediaSessionImpl) this.o, (MediaSession.ControllerInfo) this.n, (MediaSessionStub.MediaItemPlayerTask) this.p, list);
        }
    }

    @Override
    public void invoke(Object listener) {
        PlayerEventListener playerListener = (PlayerEventListener) listener;
        MediaControllerImplLegacy.d((MediaControllerImplLegacy.ControllerInfo) this.o, (MediaControllerImplLegacy.ControllerInfo) this.n, (Integer) this.p, playerListener);
    }
}
