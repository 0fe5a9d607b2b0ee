/*
 * Carries only a kind and implements eight interfaces, most acting on arguments supplied at call
 * time. accept performs a player command on a PlayerWrapper. apply rebuilds a MediaItemData from a
 * Bundle. getNotificationId picks between two id sources. invoke passes a SessionResult to z. The
 * remaining run methods handle controller tasks, rendered-first-frame events, media item lists and
 * a start position. Kind is read by only four methods, each with its own numbering.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;
import function.ItemMapper;
import app.media.parcel.MediaItemData;
import app.media.parcel.SessionResult;
import util.ResultCallback;
import util.ResultConsumer;

import java.util.List;

public final class O_2 implements ResultCallback, MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask,
        MediaSessionStub.MediaItemsWithStartPositionPlayerTask, ResultConsumer, MediaSessionStub.MediaItemPlayerTask,
        DefaultMediaNotificationProvider.NotificationIdProvider, ItemMapper {
    public final int kind;

    public O_2(int kind) {
        this.kind = kind;
    }

    @Override // util.ResultConsumer
    public void accept(Object obj) {
        // The argument must be a PlayerWrapper. It is cast before the switch, so a wrong type
        // throws whatever the kind.
        int kind = this.kind;
        PlayerWrapper wrapper = (PlayerWrapper) obj;
        switch (kind) {
            case 5:
                wrapper.pause();
                return;
            case 6:
                wrapper.seekToNextMediaItem();
                return;
            case 7:
                MediaSessionStub.x0(wrapper);
                return;
            case 8:
                wrapper.seekBack();
                return;
            case 9:
                wrapper.seekToPrevious();
                return;
            case 10:
                wrapper.seekToPreviousMediaItem();
                return;
            case 11:
                wrapper.seekForward();
                return;
            case 12:
                wrapper.seekToNext();
                return;
            // Although default is written mid-switch, it is chosen only when no case matches.
            // Kinds 0 to 4, 13, 15 and 19 or higher all clear the media items.
            default:
                wrapper.clearMediaItems();
                return;
            // Trace: kind 14 calls F0, and kind 13 clears the items, even though 13 has its own
            // branch in the media-item run below.
            case 14:
                MediaSessionStub.F0(wrapper);
                return;
            case 16:
                wrapper.stop();
                return;
            case 17:
                wrapper.prepare();
                return;
            case 18:
                MediaSessionStub.T0(wrapper);
                return;
        }
    }

    @Override // function.ItemMapper
    public Object apply(Object obj) {
        // Kind is ignored here. The input must be a Bundle, and the result is whatever fromBundle
        // builds.
        return MediaItemData.fromBundle((Bundle) obj);
    }

    @Override // androidx.media3.session.DefaultMediaNotificationProvider.NotificationIdProvider
    public int getNotificationId(MediaSession mediaSession) {
        int kind = this.kind;
        // Only kind 20 reaches DefaultMediaNotificationProvider.a; every other kind uses
        // Builder.b.
        if (kind != 20) {
            return DefaultMediaNotificationProvider.Builder.b(mediaSession);
        }
        return DefaultMediaNotificationProvider.a(mediaSession);
    }

    @Override // util.ResultCallback
    public void invoke(Object obj) {
        // Kind is ignored, so every instance sends the SessionResult to z.
        MediaControllerImplBase.z((SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        // Kind 1 calls onRenderedFirstFrame directly on the controller impl; every other kind
        // hands it to d0.
        switch (this.kind) {
            case 1:
                mediaControllerImplBase.onRenderedFirstFrame();
                return;
            default:
                MediaControllerStub.d0(mediaControllerImplBase);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int i) throws RemoteException {
        // Kind is ignored here, and the event is forwarded with the caller's int.
        controllerCb.onRenderedFirstFrame(i);
    }

    @Override // androidx.media3.session.MediaSessionStub.MediaItemPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.ControllerInfo controllerInfo, List list) {
        // Kind 13 calls q0; every other value calls d1 with the same wrapper, controller and list.
        switch (this.kind) {
            case 13:
                MediaSessionStub.q0(wrapper, controllerInfo, list);
                return;
            default:
                MediaSessionStub.d1(wrapper, controllerInfo, list);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.MediaItemsWithStartPositionPlayerTask
    public void run(PlayerWrapper wrapper, MediaSession.MediaItemsWithStartPosition position) {
        // Kind is ignored. The wrapper and start position go straight to the MediaUtils helper.
        MediaUtils.setMediaItemsWithStartIndexAndPosition(wrapper, position);
    }
}
