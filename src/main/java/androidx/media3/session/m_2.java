/*
 * Wraps one int with a kind so that a single object can serve as a player consumer, a result
 * consumer, a remote controller task or a notification id provider. Only accept and run read kind.
 * getNotificationId and invoke send the stored value to one fixed target whatever kind holds.
 * Every method forwards the value unchanged, together with its own argument.
 */
package androidx.media3.session;

import util.PlayerConsumer;
import util.ResultConsumer;
import app.media.parcel.SessionResult;

public final class m_2 implements ResultConsumer, MediaSessionImpl.RemoteControllerTask, PlayerConsumer,
        DefaultMediaNotificationProvider.NotificationIdProvider {

    // Selects which call the stored value is passed to.
    public final int kind;

    public final int value;

    public m_2(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // util.PlayerConsumer
    public void accept(Object obj) {
        // Kinds 3, 4 and 5 each have their own target. Any other value, including the 1 used by
        // run, goes to m0. Every branch casts the argument to PlayerWrapper.
        switch (this.kind) {
            case 3:
                MediaSessionStub.d0(this.value, (PlayerWrapper) obj);
                return;
            case 4:
                MediaSessionStub.o0(this.value, (PlayerWrapper) obj);
                return;
            case 5:
                MediaSessionStub.I0(this.value, (PlayerWrapper) obj);
                return;
            default:
                MediaSessionStub.m0(this.value, (PlayerWrapper) obj);
                return;
        }
    }

    @Override // androidx.media3.session.DefaultMediaNotificationProvider.NotificationIdProvider
    public int getNotificationId(MediaSession mediaSession) {
        // Returns whatever Builder.a computes from the stored value and the session. kind plays no
        // part here.
        return DefaultMediaNotificationProvider.Builder.a(this.value, mediaSession);
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        MediaControllerImplBase.B(this.value, (SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        // Only kind 1 reaches s. Every other value, including 3, 4 and 5, goes to c.
        switch (this.kind) {
            case 1:
                MediaSessionImpl.PlayerListener.s(this.value, controllerCb, seq);
                return;
            default:
                MediaSessionImpl.PlayerListener.c(this.value, controllerCb, seq);
                return;
        }
    }
}
