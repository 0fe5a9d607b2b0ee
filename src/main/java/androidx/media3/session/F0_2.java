/*
 * Carries a MediaSessionStub and a start/end index pair. It has no kind field, so each role maps
 * to exactly one helper: as a ControllerPlayerTask it calls e1, and as a MediaItemPlayerTask it
 * calls f1, which also receives the media item list.
 */
package androidx.media3.session;

import java.util.List;

public final class F0_2 implements MediaSessionStub.ControllerPlayerTask, MediaSessionStub.MediaItemPlayerTask {
    public final int endIndex;
    public final MediaSessionStub stub;
    public final int startIndex;

    /**
     * Indices are stored unvalidated. Nothing here requires start to be at most end or either to
     * be non-negative.
     */
    public F0_2(MediaSessionStub stub, int startIndex, int endIndex) {
        this.stub = stub;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override // androidx.media3.session.MediaSessionStub.ControllerPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo) {
        MediaSessionStub.e1(this.stub, this.startIndex, this.endIndex, wrapper, controllerInfo);
    }

    @Override // androidx.media3.session.MediaSessionStub.MediaItemPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo, List list) {
        // Same arguments as the other run, with the list appended last.
        MediaSessionStub.f1(this.stub, this.startIndex, this.endIndex, wrapper, controllerInfo, list);
    }
}
