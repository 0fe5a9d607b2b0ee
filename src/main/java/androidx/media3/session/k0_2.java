/*
 * Defers one of six three-argument static calls across the library stub, library session, session,
 * service and session stub until run() is invoked. The three captured objects are untyped and cast
 * only in run(), so the kind decides what n, o and p must be. A mismatch throws ClassCastException
 * when the task runs rather than when it is built.
 */
package androidx.media3.session;

import app.media.parcel.MediaItemData;

import android.view.KeyEvent;

import com.google.common.util.concurrent.ListenableFuture;

public final class k0_2 implements Runnable {
    // Selects which call run() dispatches to.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    public k0_2(Object first, Object second, Object third, int kind) {
        m = kind;
        n = first;
        o = second;
        p = third;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                MediaLibraryServiceLegacyStub.o((ListenableFuture) this.n, (com.google.common.util.concurrent.D_2) this.o, (MediaItemData) this.p);
                break;
            case 1:
                MediaLibraryServiceLegacyStub.c((MediaLibraryServiceLegacyStub) this.n, (MediaSession.ControllerInfo) this.o, (String) this.p);
                break;
            case 2:
                MediaLibrarySessionImpl.J((MediaLibrarySessionImpl) this.n, (MediaSession.ControllerInfo) this.o, (String) this.p);
                break;
            case 3:
                MediaSessionImpl.MediaPlayPauseKeyHandler.a((MediaSessionImpl.MediaPlayPauseKeyHandler) this.n, (MediaSession.ControllerInfo) this.o, (KeyEvent) this.p);
                break;
            case 4:
                MediaSessionService.b((MediaSessionService) this.n, (MediaNotificationManager) this.o, (MediaSession) this.p);
                break;
            // Any kind above 4 or below 0 reaches MediaSessionStub.g0, with n a MediaSessionImpl
            // and p the MediaItemsWithStartPosition.
            default:
                MediaSessionStub.g0((MediaSessionImpl) this.n, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) this.o, (MediaSession.MediaItemsWithStartPosition) this.p);
                break;
        }
    }
}
