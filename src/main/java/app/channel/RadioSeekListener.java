/*
 * Restarts ClassroomRadioService playback when a seek on its current player finishes, completing
 * the loop begun when RadioCompletionListener seeks back to 0. Nothing happens if autoResume is
 * off, the player is stale or the service has been disposed.
 */
package app.channel;

import android.media.MediaPlayer;

import com.example.singsongs.ClassroomRadioService;

public final class RadioSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final ClassroomRadioService service;

    public RadioSeekListener(ClassroomRadioService classroomRadioService) {
        this.service = classroomRadioService;
    }

    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        ClassroomRadioService classroomRadioService = this.service;
        if (classroomRadioService.player != mediaPlayer || classroomRadioService.disposed || !classroomRadioService.autoResume) {
            return;
        }
        classroomRadioService.resumePlayback();
    }
}
