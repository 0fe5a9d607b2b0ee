/*
 * Holds a PlayerStateData and delivers it three ways: with a PlayerWrapper to MediaSessionStub.V,
 * with a SessionResult to MediaControllerImplBase.A0, or with a ControllerCb and a sequence number
 * to one of two player-listener methods. kind matters only for the last of these.
 */
package androidx.media3.session;

import util.PlayerConsumer;
import util.ResultConsumer;
import parcel.PlayerStateData;
import app.media.parcel.SessionResult;

public final class w_2 implements ResultConsumer, MediaSessionImpl.RemoteControllerTask, PlayerConsumer {

    // Selects which listener call runs.
    public final int kind;

    public final PlayerStateData playerStateData;

    public w_2(int kind, PlayerStateData playerStateData) {
        this.kind = kind;
        this.playerStateData = playerStateData;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        MediaSessionStub.V(this.playerStateData, (PlayerWrapper) obj);
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        MediaControllerImplBase.A0(this.playerStateData, (SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        // Only kind 1 reaches g. Kind 0 and every other value reach v.
        switch (this.kind) {
            case 1:
                MediaSessionImpl.PlayerListener.g(this.playerStateData, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.PlayerListener.v(this.playerStateData, controllerCb, seq);
                return;
        }
    }
}
