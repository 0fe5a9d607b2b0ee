/*
 * Defers a call that takes a MediaControllerHolder and a MediaController: kind 0 runs
 * MediaController.Builder.a and any other kind runs MediaControllerHolder.j, both with the holder
 * first.
 */
package androidx.media3.session;

public final class j_2 implements Runnable {
    // Selects which call run() dispatches to.
    public final int m;
    public final MediaControllerHolder n;
    public final MediaController o;

    public j_2(MediaControllerHolder holder, MediaController controller, int kind) {
        m = kind;
        n = holder;
        o = controller;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                MediaController.Builder.a(this.n, this.o);
                break;
            default:
                MediaControllerHolder.j(this.n, this.o);
                break;
        }
    }
}
