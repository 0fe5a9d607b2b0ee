/*
 * Session task that captures a MediaSessionLegacyStub and a long value, and when run for a
 * controller passes the stub, the value and that controller to one of two static helpers on
 * MediaSessionLegacyStub, picked by kind.
 */
package androidx.media3.session;

public final class A0_2 implements MediaSessionLegacyStub.SessionTask {
    public final int kind;
    public final MediaSessionLegacyStub stub;
    public final long value;

    public A0_2(MediaSessionLegacyStub stub, long value, int kind) {
        this.kind = kind;
        this.stub = stub;
        this.value = value;
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        // Only kind 0 reaches a; every other kind value, negative or above 1, goes to m.
        switch (this.kind) {
            case 0:
                MediaSessionLegacyStub.a(this.stub, this.value, controllerInfo);
                return;
            default:
                MediaSessionLegacyStub.m(this.stub, this.value, controllerInfo);
                return;
        }
    }
}
