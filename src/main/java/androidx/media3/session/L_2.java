/*
 * Implements five callback interfaces over two untyped slots and a kind. None of the methods
 * switches on kind; each passes it as a plain argument to one static helper. Each role reads the
 * slots as its own types. ControllerTask expects a SessionCommand and a Bundle.
 * RemoteControllerTask expects two PlayerState values. The legacy SessionTask expects a stub and a
 * MediaDescriptionCompat. RemoteSessionTask expects a controller impl and a List. The notification
 * callback expects a MediaNotificationManager and a MediaSession.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import media.PlayerState;

import java.util.List;

public final class L_2 implements MediaControllerImplBase.RemoteSessionTask, MediaControllerStub.ControllerTask,
        MediaNotification.Provider.Callback, MediaSessionImpl.RemoteControllerTask, MediaSessionLegacyStub.SessionTask {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The typed constructor for the ControllerTask layout: target is the command and payload the
     * extras.
     */
    public L_2(int kind, SessionCommand command, Bundle bundle) {
        this.kind = kind;
        this.target = command;
        this.payload = bundle;
    }

    /**
     * Same fields as the next constructor; the two differ only in the order of arguments.
     */
    public L_2(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    public L_2(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run(MediaControllerImplBase base) {
        SessionCommand command = (SessionCommand) this.target;
        Bundle extras = (Bundle)this.payload;
        // Kind goes first here, ahead of the command and extras, and the controller impl comes
        // last.
        MediaControllerStub.c0(kind, command, extras, base);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int i) {
        // Target is read as the first PlayerState and payload as the second; both must be
        // PlayerState or the casts throw.
        PlayerState payload = (PlayerState)this.payload;
        int kind = this.kind;
        MediaSessionImpl.PlayerListener.m((PlayerState)this.target, payload, kind, controllerCb, i);
    }

    @Override
    public void run(MediaSession.ControllerInfo info) {
        MediaDescriptionCompat payload = (MediaDescriptionCompat)this.payload;
        int kind = this.kind;
        // The description is passed before kind, and the controller comes last.
        MediaSessionLegacyStub.b((MediaSessionLegacyStub)this.target, payload, kind, info);
    }

    @Override
    public void run(IMediaSession session, int i) throws RemoteException {
        int kind = this.kind;
        List payload = (List)this.payload;
        // Target must be a MediaControllerImplBase and payload a List. Kind sits between them in
        // the call.
        MediaControllerImplBase.k0((MediaControllerImplBase)this.target, kind, payload, session, i);
    }

    @Override
    public void onNotificationChanged(MediaNotification notification) {
        int kind = this.kind;
        MediaSession session = (MediaSession)this.payload;
        // The notification arrives from the provider; the captured manager, kind and session are
        // passed ahead of it.
        MediaNotificationManager.c((MediaNotificationManager)this.target, kind, session, notification);
    }
}
