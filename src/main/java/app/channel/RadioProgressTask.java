package app.channel;

import com.example.singsongs.ClassroomRadioService;

/**
 * The radio service's progress task (kind 3). Until the service is stopped it runs about once a
 * second: at the duration limit it stops playback and the app's tasks, otherwise it refreshes the
 * playback state and posts itself again.
 */
public final class RadioProgressTask implements Runnable {
    public final int kind;
    public final ClassroomRadioService service;

    public RadioProgressTask(int kind, ClassroomRadioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        ClassroomRadioService s = service;
        if (s.disposed) {
            return;
        }
        if (s.period.hasReachedLimit()) {
            s.stopPlayback(null, true);
            return;
        }
        s.updatePlaybackState();
        s.mainHandler.postDelayed(this, 1000L);
    }
}
