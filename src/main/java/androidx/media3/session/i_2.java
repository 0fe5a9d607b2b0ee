/*
 * Holds two objects, a third object that is either library params or a Bundle, and an int, so they
 * can be replayed to a listener through accept() or to a ControllerCb through run(). accept() uses
 * a browser subscribe callback for kind 0 and a controller command path otherwise. run() ignores
 * the kind and always calls MediaLibrarySessionImpl.L.
 */
package androidx.media3.session;

import app.media.util.Callback;

import android.os.Bundle;
import android.os.RemoteException;

public final class i_2 implements Callback, MediaSessionImpl.RemoteControllerTask {
    // Selects which call accept() dispatches to.
    public final int m;
    public final Object o;
    public final Object p;
    public final Object q;
    public final int n;

    /**
     * Fixes kind 1, which sends accept() to its default branch, where o, p and q are read back as
     * the controller, SessionCommand and Bundle stored here.
     */
    public i_2(int page, SessionCommand sessionCommand, Bundle bundle, MediaControllerImplBase controller) {
        m = 1;
        this.o = controller;
        this.p = sessionCommand;
        this.q = bundle;
        this.n = page;
    }

    public i_2(Object first, String id, int page, MediaLibraryService.LibraryParams libraryParams, int kind) {
        m = kind;
        o = first;
        p = id;
        n = page;
        q = libraryParams;
    }

    @Override
    public void accept(Object listener) {
        switch (this.m) {
            case 0:
                MediaBrowser.Listener browserListener = (MediaBrowser.Listener) listener;
                MediaBrowserImplLegacy.SubscribeCallback.a((MediaBrowserImplLegacy.SubscribeCallback) this.o, (String) this.p, this.n, (MediaLibraryService.LibraryParams) this.q, browserListener);
                break;
            default:
                MediaController.Listener controllerListener = (MediaController.Listener) listener;
                MediaControllerImplBase.S((MediaControllerImplBase) this.o, (SessionCommand) this.p, (Bundle) this.q, this.n, controllerListener);
                break;
        }
    }

    @Override
    public void run(MediaSession.ControllerCb controller, int seq) throws RemoteException {
        MediaLibrarySessionImpl.L((MediaLibrarySessionImpl) this.o, (String) this.p, this.n, (MediaLibraryService.LibraryParams) this.q, controller, seq);
    }
}
