/*
 * Four untyped slots whose meaning depends on the role used. As an AsyncFunction the slots hold a
 * ControllerInfo, a MediaLibrarySession, a media id String and LibraryParams. apply passes these,
 * plus the incoming LibraryResult, to Callback.b and returns that future unchanged. As a legacy
 * SessionTask the slots hold a MediaSessionLegacyStub, a SessionCommand, a Bundle of extras and a
 * ResultReceiver, which run passes with the controller to n.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.ResultReceiver;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class D0_2 implements AsyncFunction, MediaSessionLegacyStub.SessionTask {
    public final Object mediaIdOrExtras;
    public final Object owner;
    public final Object paramsOrReceiver;
    public final Object sessionOrCommand;

    /**
     * No types are checked here. The caller must fill the slots in the layout of the interface it
     * will invoke, or the casts in that method throw.
     */
    public D0_2(Object owner, Object sessionOrCommand, Object mediaIdOrExtras, Object paramsOrReceiver) {
        this.owner = owner;
        this.sessionOrCommand = sessionOrCommand;
        this.mediaIdOrExtras = mediaIdOrExtras;
        this.paramsOrReceiver = paramsOrReceiver;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public ListenableFuture apply(Object obj) {
        // The future's input must be a LibraryResult. It is passed as the last argument after the
        // four captured values.
        LibraryResult libraryResult = (LibraryResult) obj;
        return MediaLibraryService.MediaLibrarySession.Callback.b((MediaSession.ControllerInfo) this.owner, (MediaLibraryService.MediaLibrarySession) this.sessionOrCommand, (String) this.mediaIdOrExtras, (MediaLibraryService.LibraryParams) this.paramsOrReceiver, libraryResult);
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public void run(MediaSession.ControllerInfo controllerInfo) {
        MediaSessionLegacyStub.n((MediaSessionLegacyStub) this.owner, (SessionCommand) this.sessionOrCommand, (Bundle) this.mediaIdOrExtras, (ResultReceiver) this.paramsOrReceiver, controllerInfo);
    }
}
