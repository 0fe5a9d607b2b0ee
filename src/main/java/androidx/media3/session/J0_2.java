/*
 * ResultConsumer that receives a ListenableFuture and passes it, with the ControllerInfo and index
 * captured at construction, to b0 for kind 0 or to W0 for any other kind.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.ListenableFuture;
import util.ResultConsumer;

public final class J0_2 implements ResultConsumer {
    public final int kind;
    public final MediaSession.ControllerInfo info;
    public final int index;

    public J0_2(MediaSession.ControllerInfo controllerInfo, int index, int kind) {
        this.kind = kind;
        this.info = controllerInfo;
        this.index = index;
    }

    @Override // util.ResultConsumer
    public final void accept(Object obj) {
        int kind = this.kind;
        // The consumed value must be a ListenableFuture. The cast runs before the branch, so a
        // wrong type throws whatever the kind.
        ListenableFuture listenableFuture = (ListenableFuture) obj;
        switch (kind) {
            case 0:
                MediaSessionStub.b0(this.info, this.index, listenableFuture);
                return;
            default:
                MediaSessionStub.W0(this.info, this.index, listenableFuture);
                return;
        }
    }
}
