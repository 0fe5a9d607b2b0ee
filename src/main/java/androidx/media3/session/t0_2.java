/*
 * Holds only a MediaSessionImpl and serves two task interfaces. As a RemoteControllerTask it
 * forwards the ControllerCb and sequence number to j. As a legacy SessionTask it calls the
 * session's handleMediaControllerPlayRequest with the given controller info.
 */
package androidx.media3.session;

public final class t0_2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionLegacyStub.SessionTask {

    public final MediaSessionImpl session;

    public t0_2(MediaSessionImpl session) {
        this.session = session;
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        MediaSessionImpl.j(this.session, controllerCb, seq);
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public void run(MediaSession.ControllerInfo controllerInfo) {
        this.session.handleMediaControllerPlayRequest(controllerInfo);
    }
}
