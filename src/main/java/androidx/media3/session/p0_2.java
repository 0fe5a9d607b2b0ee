/*
 * A Runnable carrying a target, three untyped objects and a boolean. When run, it casts them to
 * the parameter types of a notification-manager method (kind 0) or of the session-service stub
 * method (any other kind). The casts happen only inside the chosen branch, so a mismatch shows up
 * as ClassCastException when run executes, not at construction.
 */
package androidx.media3.session;

import holder.SessionHolder;

public final class p0_2 implements Runnable {

    // Selects which call the stored arguments are passed to.
    public final int kind;

    public final Object target;

    public final Object first;

    public final Object second;

    public final Object third;

    public final boolean flag;

    public p0_2(int kind, Object target, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SessionHolder sessionHolder = (SessionHolder) this.second;
                // Both casts must succeed, so third has to be an instance of L_2, not merely any
                // MediaNotification.Provider.Callback.
                L_2 callback = (L_2) (MediaNotification.Provider.Callback) this.third;
                MediaNotificationManager.e((MediaNotificationManager) this.target, (MediaSession) this.first, sessionHolder, callback, this.flag);
                return;
            default:
                ConnectionRequest request = (ConnectionRequest) this.third;
                // The boolean is passed last, after the connection request.
                boolean flag = this.flag;
                MediaSessionService.MediaSessionServiceStub.U((MediaSessionService.MediaSessionServiceStub) this.target,
                        (IMediaController) this.first, (androidx.media.y_2) this.second, request, flag);
                return;
        }
    }
}
