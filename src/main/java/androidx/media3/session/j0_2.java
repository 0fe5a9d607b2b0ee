/*
 * Defers one of three MediaLibraryServiceLegacyStub calls that all take the stub, a
 * ControllerInfo, an androidx.media.p_2 value, a Bundle and a String in that order. The
 * constructors take the same parameters in different orders, and that order selects the kind, so
 * the overload chosen at the call site decides which call run() makes.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class j0_2 implements Runnable {
    // Selects which call run() dispatches to.
    public final int m;
    public final MediaLibraryServiceLegacyStub n;
    public final MediaSession.ControllerInfo o;
    public final androidx.media.p_2 p;
    public final Bundle q;
    public final String r;

    /**
     * Bundle then String selects kind 1, so run() calls MediaLibraryServiceLegacyStub.l.
     */
    public j0_2(MediaLibraryServiceLegacyStub stub, MediaSession.ControllerInfo info, androidx.media.p_2 callback, Bundle extras,
            String mediaId) {
        m = 1;
        this.n = stub;
        this.o = info;
        p = callback;
        this.q = extras;
        this.r = mediaId;
    }

    /**
     * String then Bundle selects kind 2, which run() sends to the default d branch.
     */
    public j0_2(MediaLibraryServiceLegacyStub stub, MediaSession.ControllerInfo info, androidx.media.p_2 callback, String mediaId,
            Bundle extras) {
        m = 2;
        this.n = stub;
        this.o = info;
        p = callback;
        this.r = mediaId;
        this.q = extras;
    }

    /**
     * Putting the String directly after the stub selects kind 0 and the call e.
     */
    public j0_2(MediaLibraryServiceLegacyStub stub, String mediaId, MediaSession.ControllerInfo info, androidx.media.p_2 callback,
            Bundle extras) {
        m = 0;
        this.n = stub;
        this.r = mediaId;
        this.o = info;
        p = callback;
        this.q = extras;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                MediaLibraryServiceLegacyStub.e(this.n, this.o, this.p, this.q, this.r);
                break;
            case 1:
                MediaLibraryServiceLegacyStub.l(this.n, this.o, this.p, this.q, this.r);
                break;
            default:
                MediaLibraryServiceLegacyStub.d(this.n, this.o, this.p, this.q, this.r);
                break;
        }
    }
}
