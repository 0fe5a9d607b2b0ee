/*
 * Pairs a MediaSessionStub with an int index and dispatches on kind in both roles. The
 * ControllerPlayerTask run calls Y or c0. The MediaItemPlayerTask run, which also receives a media
 * item list, calls m1, t0 or D0.
 */
package androidx.media3.session;

import java.util.List;

public final class I0_2 implements MediaSessionStub.ControllerPlayerTask, MediaSessionStub.MediaItemPlayerTask {
    public final int kind;
    public final int index;
    public final MediaSessionStub stub;

    public I0_2(MediaSessionStub stub, int index, int kind) {
        this.kind = kind;
        this.stub = stub;
        this.index = index;
    }

    @Override // androidx.media3.session.MediaSessionStub.ControllerPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo) {
        // Only kind 0 reaches Y. Kinds 1, 2 and every other value go to c0.
        switch (this.kind) {
            case 0:
                MediaSessionStub.Y(this.stub, this.index, wrapper, controllerInfo);
                return;
            default:
                MediaSessionStub.c0(this.stub, this.index, wrapper, controllerInfo);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.MediaItemPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo, List list) {
        // Here kind 0 has no case. Trace: kind 0 calls D0 with the list, kind 1 calls m1, kind 2
        // calls t0, and any other value also calls D0.
        switch (this.kind) {
            case 1:
                MediaSessionStub.m1(this.stub, this.index, wrapper, controllerInfo, list);
                return;
            case 2:
                MediaSessionStub.t0(this.stub, this.index, wrapper, controllerInfo, list);
                return;
            default:
                MediaSessionStub.D0(this.stub, this.index, wrapper, controllerInfo, list);
                return;
        }
    }
}
