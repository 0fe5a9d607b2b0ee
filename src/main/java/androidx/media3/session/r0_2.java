/*
 * A Runnable that holds a MediaSessionImpl and, when run, calls one of four static session methods
 * chosen by kind, passing only the session.
 */
package androidx.media3.session;

public final class r0_2 implements Runnable {

    // Selects which session call runs.
    public final int kind;

    public final MediaSessionImpl session;

    public r0_2(MediaSessionImpl session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 each have their own method. Kind 3 and any other value reach b.
        switch (this.kind) {
            case 0:
                MediaSessionImpl.i(this.session);
                return;
            case 1:
                MediaSessionImpl.y(this.session);
                return;
            case 2:
                MediaSessionImpl.o(this.session);
                return;
            default:
                MediaSessionImpl.b(this.session);
                return;
        }
    }
}
