/*
 * Decides what ClassroomRadioService does when a track finishes: repeat it from the start or stop.
 * Calls from a MediaPlayer other than the service's current player, or calls made after disposal,
 * are ignored, so a replaced player cannot change state.
 */
package app.channel;

import android.media.MediaPlayer;

import com.example.singsongs.ClassroomRadioService;

public final class RadioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ClassroomRadioService service;

    public RadioCompletionListener(ClassroomRadioService classroomRadioService) {
        this.service = classroomRadioService;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        ClassroomRadioService classroomRadioService = this.service;
        if (classroomRadioService.player != mediaPlayer || classroomRadioService.disposed) {
            return;
        }
        // The timer and the playing flag stop on every completion, and the count rises before
        // either limit is checked. A repeat resumes through RadioSeekListener only when autoResume
        // is set.
        classroomRadioService.period.setRunning(false);
        classroomRadioService.playing = false;
        PausableTimer tracker = classroomRadioService.period;
        tracker.completedCount++;
        if (tracker.hasReachedLimit()) {
            classroomRadioService.stopPlayback(null, true);
            return;
        }
        int limit = tracker.slot;
        // A slot of 0 repeats without limit. Otherwise playback loops until completedCount reaches
        // slot; for example, slot 3 stops after the third completion.
        if (limit == 0 || tracker.completedCount < limit) {
            mediaPlayer.seekTo(0);
        } else {
            classroomRadioService.stopPlayback(null, true);
        }
    }
}
