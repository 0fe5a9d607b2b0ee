/*
 * Runnable that captures a MediaSessionLegacyStub and a PlayerWrapper and, when run, passes both
 * to the static helper c for kind 0 or to A for any other kind.
 */
package androidx.media3.session;

public final class B0_2 implements Runnable {
    public final int kind;
    public final MediaSessionLegacyStub stub;
    public final PlayerWrapper wrapper;

    /**
     * Neither reference is checked here. Both are handed on exactly as given when run executes.
     */
    public B0_2(MediaSessionLegacyStub stub, PlayerWrapper wrapper, int kind) {
        this.kind = kind;
        this.stub = stub;
        this.wrapper = wrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaSessionLegacyStub.c(this.stub, this.wrapper);
                return;
            default:
                MediaSessionLegacyStub.A(this.stub, this.wrapper);
                return;
        }
    }
}
