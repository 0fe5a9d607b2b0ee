/*
 * Session task that pairs a MediaSessionLegacyStub with an int index. When run for a controller it
 * calls l for kind 0 or t for any other kind, passing the stub, the controller and then the index.
 */
package androidx.media3.session;

public final class C0 implements MediaSessionLegacyStub.SessionTask {
    public final int kind;
    public final MediaSessionLegacyStub stub;
    public final int index;

    public C0(MediaSessionLegacyStub stub, int index, int kind) {
        this.kind = kind;
        this.stub = stub;
        this.index = index;
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        switch (this.kind) {
            case 0:
                // Argument order is stub, controller, index; the index comes after the controller,
                // not before it.
                MediaSessionLegacyStub.l(this.stub, controllerInfo, this.index);
                return;
            default:
                MediaSessionLegacyStub.t(this.stub, controllerInfo, this.index);
                return;
        }
    }
}
