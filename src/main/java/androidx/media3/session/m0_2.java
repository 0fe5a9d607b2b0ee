/*
 * A Runnable that keeps a MediaLibrarySessionImpl and a future. When run, it passes both to one of
 * three static session methods, chosen by kind.
 */
package androidx.media3.session;

public final class m0_2 implements Runnable {

    // Selects which library session call runs.
    public final int kind;

    public final MediaLibrarySessionImpl session;

    public final com.google.common.util.concurrent.x_2 future;

    public m0_2(MediaLibrarySessionImpl session, com.google.common.util.concurrent.x_2 future, int kind) {
        this.kind = kind;
        this.session = session;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        com.google.common.util.concurrent.x_2 future = this.future;
        MediaLibrarySessionImpl session = this.session;
        // Kind 0 selects M and kind 1 selects H. Kind 2 and every other value fall to I.
        switch (kind) {
            case 0:
                MediaLibrarySessionImpl.M(session, future);
                return;
            case 1:
                MediaLibrarySessionImpl.H(session, future);
                return;
            default:
                MediaLibrarySessionImpl.I(session, future);
                return;
        }
    }
}
