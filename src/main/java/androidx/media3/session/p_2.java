/*
 * Holds one PlaybackInfo and passes it unchanged either to a controller-side result handler, with
 * a SessionResult, or to a session player-listener method, with a ControllerCb and a sequence
 * number. There is no kind, so each method has one fixed target.
 */
package androidx.media3.session;

import util.ResultConsumer;
import parcel.PlaybackInfo;
import app.media.parcel.SessionResult;

public final class p_2 implements ResultConsumer, MediaSessionImpl.RemoteControllerTask {

    public final PlaybackInfo playbackInfo;

    public p_2(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        MediaControllerImplBase.J(this.playbackInfo, (SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        MediaSessionImpl.PlayerListener.a(this.playbackInfo, controllerCb, seq);
    }
}
