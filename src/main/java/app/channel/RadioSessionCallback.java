/*
 * Forwards media-session transport controls to ClassroomRadioService: play resumes playback, pause
 * pauses it, and stop stops it.
 */
package app.channel;

import com.example.singsongs.ClassroomRadioService;

public final class RadioSessionCallback extends android.media.session.MediaSession.Callback {
    public final ClassroomRadioService service;

    public RadioSessionCallback(ClassroomRadioService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        service.resumePlayback();
    }

    @Override
    public void onPause() {
        service.pausePlayback(true);
    }

    @Override
    public void onStop() {
        service.stopPlayback(null, false);
    }
}
