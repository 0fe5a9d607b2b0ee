/*
 * Captures a browser, an id, an int and library params so they can be replayed to a
 * MediaBrowser.Listener when accept() is called. Kind 0 forwards them to MediaBrowserImplBase.l1
 * and any other kind to m1, in the same argument order with the listener last.
 */
package androidx.media3.session;

import app.media.util.Callback;

public final class f_2 implements Callback {
    // Selects which call accept() dispatches to.
    public final int m;
    public final MediaBrowserImplBase n;
    public final String o;
    public final int p;
    public final MediaLibraryService.LibraryParams q;

    public f_2(MediaBrowserImplBase browser, String id, int page, int kind, MediaLibraryService.LibraryParams libraryParams) {
        m = kind;
        n = browser;
        o = id;
        p = page;
        q = libraryParams;
    }

    @Override
    public final void accept(Object listener) {
        // Anything other than a MediaBrowser.Listener makes this cast throw.
        MediaBrowser.Listener browserListener = (MediaBrowser.Listener) listener;
        switch (this.m) {
            case 0:
                int page = this.p;
                MediaBrowserImplBase.l1(this.n, this.o, page, this.q, browserListener);
                break;
            default:
                int page2 = this.p;
                MediaBrowserImplBase.m1(this.n, this.o, page2, this.q, browserListener);
                break;
        }
    }
}
