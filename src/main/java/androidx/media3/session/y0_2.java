/*
 * Holds an int and a boolean for a player consumer and a controller task. accept ignores kind and
 * passes flag before value to j0. run passes value before flag, with the callback and sequence
 * number, to u for kind 0 or to k for any other kind.
 */
package androidx.media3.session;

import util.PlayerConsumer;

public final class y0_2 implements MediaSessionImpl.RemoteControllerTask, PlayerConsumer {

    // Selects which listener call runs.
    public final int kind;

    public final int value;

    public final boolean flag;

    /**
     * The parameter order is value, kind, flag. The fields are assigned in a different order,
     * which has no effect on the result.
     */
    public y0_2(int value, int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
    }

    /**
     * Shorthand for kind 0: new y0_2(v, f) behaves like new y0_2(v, 0, f), so run reaches u.
     */
    public y0_2(int value, boolean flag) {
        this.kind = 0;
        this.value = value;
        this.flag = flag;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        PlayerWrapper playerWrapper = (PlayerWrapper) obj;
        MediaSessionStub.j0(this.flag, this.value, playerWrapper);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        switch (this.kind) {
            case 0:
                MediaSessionImpl.PlayerListener.u(this.value, this.flag, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.PlayerListener.k(this.value, this.flag, controllerCb, seq);
                return;
        }
    }
}
