/*
 * Holds a TrackInfo and routes it to three callbacks. As a player consumer it passes it with the
 * PlayerWrapper to MediaSessionStub.R0. As a result consumer it passes it with the SessionResult
 * to one of two controller methods. As a controller task it passes it to a player-listener method.
 * Only invoke reads kind; accept and run each have one fixed target.
 */
package androidx.media3.session;

import util.PlayerConsumer;
import util.ResultConsumer;
import app.media.parcel.SessionResult;
import parcel.TrackInfo;

public final class u_2 implements ResultConsumer, MediaSessionImpl.RemoteControllerTask, PlayerConsumer {

    // Selects which controller call runs.
    public final int kind;

    public final TrackInfo trackInfo;

    public u_2(int kind, TrackInfo trackInfo) {
        this.kind = kind;
        this.trackInfo = trackInfo;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        MediaSessionStub.R0(this.trackInfo, (PlayerWrapper) obj);
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        int kind = this.kind;
        SessionResult sessionResult = (SessionResult) obj;
        // Kind 0 reaches L. Every other value reaches Y.
        switch (kind) {
            case 0:
                MediaControllerImplBase.L(this.trackInfo, sessionResult);
                return;
            default:
                MediaControllerImplBase.Y(this.trackInfo, sessionResult);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        MediaSessionImpl.PlayerListener.h(this.trackInfo, controllerCb, seq);
    }
}
