/*
 * Packs an int, a payload and a kind code into one task that can run against a
 * MediaControllerImplBase or a MediaSession.ControllerCb. Each run method switches on the kind and
 * passes the int, the payload and its own arguments to one static method on MediaControllerStub or
 * MediaSessionImpl.PlayerListener. The payload is cast to that method's parameter type, so the
 * kind must match the payload or run throws ClassCastException.
 */
package androidx.media3.session;

import app.media.collect.ItemList;
import app.media.parcel.MediaItemData;
import app.media.parcel.PlayerEventData;
import app.media.parcel.PlayerPayload;

import android.app.PendingIntent;

public final class e0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    // Selects which call the run methods dispatch to.
    public final int m;
    public final int n;
    public final Object o;

    /**
     * Takes value before kind, unlike the other constructor: new e0_2(7, 0, intent) stores m = 0
     * and n = 7.
     */
    public e0_2(int value, int kind, Object payload) {
        m = kind;
        n = value;
        o = payload;
    }

    public e0_2(PlayerPayload payload, int value, int kind) {
        m = kind;
        o = payload;
        n = value;
    }

    @Override
    public void run(MediaControllerImplBase controller) {
        int kind = this.m;
        final int value = this.n;
        Object payload = this.o;
        // Any kind other than 0 takes the ItemList path.
        switch (kind) {
            case 0:
                MediaControllerStub.W(value, (PendingIntent) payload, controller);
                break;
            default:
                ItemList items = (ItemList) payload;
                MediaControllerStub.X(value, items, controller);
                break;
        }
    }

    @Override
    public void run(MediaSession.ControllerCb controller, int seq) {
        switch (this.m) {
            case 2:
                MediaSessionImpl.PlayerListener.o(this.n, (PlayerWrapper) this.o, controller, seq);
                break;
            case 3:
                MediaSessionImpl.PlayerListener.j((PlayerEventData) this.o, this.n, controller, seq);
                break;
            default:
                MediaSessionImpl.PlayerListener.l((MediaItemData) this.o, this.n, controller, seq);
                break;
        }
    }
}
