package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.example.singsongs.ClassroomRadioService;

/** Kind 1: pauses the radio when the headphones are unplugged. */
public final class NoisyReceiver extends BroadcastReceiver {
    public final int kind;
    public final ClassroomRadioService service;

    public NoisyReceiver(int kind, ClassroomRadioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            service.pausePlayback(true);
        }
    }
}
