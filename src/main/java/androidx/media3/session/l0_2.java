/*
 * A Runnable that holds a MediaLibrarySessionImpl, a future and an int until it is run. run reads
 * the fields once and forwards all three to one of two static session methods, chosen by kind.
 */
package androidx.media3.session;

public final class l0_2 implements Runnable {

    // Selects which library session call runs.
    public final int kind;

    public final MediaLibrarySessionImpl session;

    /**
     * This type is fully qualified because in this package the simple name x_2 already refers to
     * the controller task class androidx.media3.session.x_2.
     */
    public final com.google.common.util.concurrent.x_2 future;

    public final int value;

    public l0_2(MediaLibrarySessionImpl session, com.google.common.util.concurrent.x_2 future, int value, int kind) {
        this.kind = kind;
        this.session = session;
        this.future = future;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        com.google.common.util.concurrent.x_2 future = this.future;
        MediaLibrarySessionImpl session = this.session;
        int value = this.value;
        // Only kind 0 selects F. Every other value, including negative ones, selects K.
        switch (kind) {
            case 0:
                MediaLibrarySessionImpl.F(session, future, value);
                break;
            default:
                MediaLibrarySessionImpl.K(session, future, value);
                break;
        }
    }
}
