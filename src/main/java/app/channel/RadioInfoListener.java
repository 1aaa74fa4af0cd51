/*
 * Tracks buffering on ClassroomRadioService's current player and keeps the service's PausableTimer
 * running only while audio is playing and not buffering.
 */
package app.channel;

import android.media.MediaPlayer;

import com.example.singsongs.ClassroomRadioService;

public final class RadioInfoListener implements MediaPlayer.OnInfoListener {
    public final ClassroomRadioService service;

    public RadioInfoListener(ClassroomRadioService classroomRadioService) {
        this.service = classroomRadioService;
    }

    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        ClassroomRadioService classroomRadioService = this.service;
        if (classroomRadioService.player != mediaPlayer || classroomRadioService.disposed) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            classroomRadioService.buffering = true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            classroomRadioService.buffering = false;
        }
        // The timer state is recomputed for every info code, not only the buffering ones; for
        // example, playing true with buffering true stops it. Returning false leaves every info
        // event unhandled.
        classroomRadioService.period.setRunning(classroomRadioService.playing && !classroomRadioService.buffering);
        return false;
    }
}
