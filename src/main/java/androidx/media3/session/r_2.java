/*
 * Holds one PlaylistInfo and passes it unchanged either to a controller result handler, with a
 * SessionResult, or to a session player-listener method, with a ControllerCb and a sequence
 * number. With no kind field, each method has exactly one target.
 */
package androidx.media3.session;

import util.ResultConsumer;
import parcel.PlaylistInfo;
import app.media.parcel.SessionResult;

public final class r_2 implements ResultConsumer, MediaSessionImpl.RemoteControllerTask {

    public final PlaylistInfo playlistInfo;

    public r_2(PlaylistInfo playlistInfo) {
        this.playlistInfo = playlistInfo;
    }

    @Override // util.ResultConsumer
    public void invoke(Object obj) {
        MediaControllerImplBase.Z0(this.playlistInfo, (SessionResult) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void run(MediaSession.ControllerCb controllerCb, int seq) {
        MediaSessionImpl.PlayerListener.f(this.playlistInfo, controllerCb, seq);
    }
}
