package focus;

import android.media.AudioManager;

import com.example.singsongs.ClassroomRadioService;

/**
 * Audio focus of the radio service (kind 2). A lasting loss pauses and releases focus; a transient
 * loss pauses with focus kept and resumes when focus returns, if the radio was playing.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final ClassroomRadioService service;

    public AudioFocusListener(int kind, ClassroomRadioService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ClassroomRadioService s = service;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                s.pausePlayback(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                boolean wasPlaying = s.playing;
                // pausePlayback clears pendingResume, so it is set afterwards.
                s.pausePlayback(false);
                s.pendingResume = wasPlaying;
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
                s.hasAudioFocus = true;
                if (s.pendingResume) {
                    s.pendingResume = false;
                    s.resumePlayback();
                }
                break;
        }
    }
}
