/*
 * Carries a long for two uses. As a player consumer it passes the long with the PlayerWrapper to
 * X0, whatever kind holds. As a controller task, kind 0 selects listener method i and any other
 * value selects q.
 */
package androidx.media3.session;

import util.PlayerConsumer;

public final class x0 implements MediaSessionImpl.RemoteControllerTask, PlayerConsumer {

    // Selects which listener call runs.
    public final int kind;

    public final long value;

    public x0(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        MediaSessionStub.X0(this.value, (PlayerWrapper) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        // Example: kind 1, kind 2 and kind -1 all reach q with the same long, callback and
        // sequence number.
        switch (this.kind) {
            case 0:
                MediaSessionImpl.PlayerListener.i(this.value, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.PlayerListener.q(this.value, controllerCb, seq);
                return;
        }
    }
}
