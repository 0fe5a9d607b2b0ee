/*
 * Broadcast receiver that, on each delivery, reads the current media stream volume, always passes
 * it to the volume sink, and also passes it to the volume callback unless the mute state holds
 * true. The intent contents are not read, so any registered broadcast triggers a fresh read.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import runtime.IntCallback;
import runtime.IntSink;
import runtime.ObservableValue;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public final AudioManager audioManager;
    public final IntSink volumeSink;
    public final ObservableValue muteState;
    public final IntCallback volumeCallback;

    public VolumeChangeReceiver(AudioManager audioManager, IntSink intSink, ObservableValue observableValue, IntCallback intCallback) {
        super();
        this.audioManager = audioManager;
        volumeSink = intSink;
        muteState = observableValue;
        volumeCallback = intCallback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = audioManager.getStreamVolume(3);
        volumeSink.accept(streamVolume);
        // The stored value is unboxed as a Boolean, so a null in the mute state throws here, after
        // the sink has already been updated.
        if (!((Boolean) muteState.getValue()).booleanValue()) {
            volumeCallback.accept(streamVolume);
        }
    }
}
