/*
 * Stops ClassroomRadioService playback with a fixed error message when its current player reports
 * a MediaPlayer error, unless the service has been disposed.
 */
package app.channel;

import android.media.MediaPlayer;

import com.example.singsongs.ClassroomRadioService;

public final class RadioErrorListener implements MediaPlayer.OnErrorListener {
    public final ClassroomRadioService service;

    public RadioErrorListener(ClassroomRadioService classroomRadioService) {
        this.service = classroomRadioService;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ClassroomRadioService classroomRadioService = this.service;
        if (classroomRadioService.player == mediaPlayer && !classroomRadioService.disposed) {
            classroomRadioService.stopPlayback("\u97f3\u9891\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u6587\u4ef6\u6216\u7f51\u7edc\u540e\u91cd\u8bd5",
                    false);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, even for a stale player.
        return true;
    }
}
