/*
 * A Runnable that carries an int and three untyped objects. When run, it casts them to the types
 * kind requires, then calls a notification-manager method (kind 0), a legacy-stub method (kind 1)
 * or a session-stub method (any other kind). The generic constructor accepts any kind. The typed
 * constructor fixes kind 2, so its fields match the casts in the default branch.
 */
package androidx.media3.session;

public final class n0_2 implements Runnable {

    // Selects which call the stored arguments are passed to.
    public final int kind;

    public final Object target;

    public final int value;

    public final Object first;

    public final Object second;

    /**
     * Parameters come in the order value, kind, target, first, second. The stored objects must
     * match the casts for that kind, or run throws ClassCastException.
     */
    public n0_2(int value, int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // In the default branch, value moves to the last argument, after the SessionTask, the
        // session and the controller info.
        switch (kind) {
            case 0:
                MediaNotificationManager.a((MediaNotificationManager) target, value, (MediaSession) first, (MediaNotification) second);
                return;
            case 1:
                MediaSessionLegacyStub.v((MediaSessionLegacyStub) target, value, (androidx.media.y_2) first, (MediaSessionLegacyStub.SessionTask) second);
                return;
            default:
                MediaSessionStub.h1((MediaSessionStub.SessionTask) target, (MediaSessionImpl) first, (MediaSession.ControllerInfo) second, value);
                return;
        }
    }

    /**
     * Same as new n0_2(value, 2, sessionTask, mediaSessionImpl, controllerInfo) with the generic
     * constructor, but the parameter types are checked at compile time.
     */
    public n0_2(MediaSessionStub.SessionTask sessionTask, MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int value) {
        this.kind = 2;
        this.target = sessionTask;
        this.first = mediaSessionImpl;
        this.second = controllerInfo;
        this.value = value;
    }
}
