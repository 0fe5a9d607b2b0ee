/*
 * Defers one of fifteen two-argument static calls on the browser, controller, session and service
 * classes until run() is invoked. Both captured objects are held untyped and cast only inside
 * run(), so the kind code decides what n and o must hold. A mismatch surfaces as
 * ClassCastException when the task runs, not when it is built. Kinds 0 to 13 each pick one target,
 * and every other value goes to MediaBrowser.b.
 */
package androidx.media3.session;

import app.media.util.Callback;

import android.content.Intent;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public final class e_2 implements Runnable {
    // Selects which call run() dispatches to.
    public final int m;
    public final Object n;
    public final Object o;

    /**
     * first becomes n and second becomes o; for example new e_2(impl, task, 2) later calls
     * MediaControllerStub.U(impl, task), with impl a MediaControllerImplBase and task a
     * ControllerTask.
     */
    public e_2(Object first, Object second, int kind) {
        m = kind;
        n = first;
        o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                MediaBrowser.Builder.a((MediaControllerHolder) this.n, (MediaBrowser) this.o);
                break;
            case 1:
                MediaControllerImplLegacy.g((MediaControllerImplLegacy) this.n, (MediaSessionCompat.Token) this.o);
                break;
            case 2:
                MediaControllerStub.U((MediaControllerImplBase) this.n, (MediaControllerStub.ControllerTask) this.o);
                break;
            case 3:
                // Kinds 3 and 4 take the same first argument type and differ only in whether the
                // second is an ArrayList or a ListenableFuture.
                MediaLibraryServiceLegacyStub.h((com.google.common.util.concurrent.D_2) this.n, (ArrayList) this.o);
                break;
            case 4:
                MediaLibraryServiceLegacyStub.i((com.google.common.util.concurrent.D_2) this.n, (ListenableFuture) this.o);
                break;
            case 5:
                MediaLibraryServiceLegacyStub.BrowserLegacyCb.a((MediaLibraryServiceLegacyStub.BrowserLegacyCb) this.n, (ArrayList) this.o);
                break;
            case 6:
                MediaSessionImpl.E((MediaSessionImpl) this.n, (com.google.common.util.concurrent.D_2) this.o);
                break;
            case 7:
                MediaSessionImpl.z((MediaSessionImpl) this.n, (PlayerWrapper) this.o);
                break;
            case 8:
                MediaSessionLegacyStub.y((MediaSessionLegacyStub.SessionTask) this.n, (MediaSession.ControllerInfo) this.o);
                break;
            case 9:
                MediaSessionLegacyStub.e((ListenableFuture) this.n, (ResultReceiver) this.o);
                break;
            case 10:
                MediaSessionService.a((MediaSessionImpl) this.n, (Intent) this.o);
                break;
            case 11:
                MediaSessionService.c((MediaNotificationManager) this.n, (MediaSession) this.o);
                break;
            case 12:
                MediaSessionStub.W((MediaSessionStub) this.n, (IMediaController) this.o);
                break;
            case 13:
                MediaSessionStub.O0((MediaSessionStub) this.n, (MediaSession.ControllerInfo) this.o);
                break;
            // Reached by any kind above 13 or below 0, so n must be a Callback and o a
            // MediaBrowser.Listener.
            default:
                MediaBrowser.b((Callback) this.n, (MediaBrowser.Listener) this.o);
                break;
        }
    }
}
