/*
 * Completes preparation of ClassroomRadioService's current player. It marks the service prepared
 * and publishes the title and duration to its MediaSession. It then either starts playback or only
 * refreshes the playback state, depending on autoResume. A stale player or a disposed service is
 * ignored.
 */
package app.channel;

import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaSession;

import com.example.singsongs.ClassroomRadioService;

import kotlin.jvm.internal.Intrinsics;

public final class RadioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ClassroomRadioService service;

    public RadioPreparedListener(ClassroomRadioService classroomRadioService) {
        this.service = classroomRadioService;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        ClassroomRadioService classroomRadioService = this.service;
        if (classroomRadioService.player != mediaPlayer || classroomRadioService.disposed) {
            return;
        }
        classroomRadioService.prepared = true;
        MediaSession mediaSession = classroomRadioService.session;
        if (mediaSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        // The duration comes from getDuration, which MediaPlayer reports in milliseconds. The
        // session must already exist, or a Kotlin uninitialized-property exception is thrown
        // above, after prepared has already been set.
        mediaSession.setMetadata(
                new MediaMetadata.Builder()
                        .putString("android.media.metadata.TITLE", classroomRadioService.title)
                        .putLong("android.media.metadata.DURATION", mediaPlayer.getDuration())
                        .build());
        if (classroomRadioService.autoResume) {
            classroomRadioService.resumePlayback();
        } else {
            classroomRadioService.updatePlaybackState();
        }
    }
}
