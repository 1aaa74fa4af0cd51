package video;

import androidx.camera.video.MediaSpec;

/** Stand-in for CameraX Recorder: holds the recording in progress. */
public final class VideoRecorder {
    /** The default encoder factory. */
    public static final Object g0 = new Object();

    public Object inProgressRecording;
    public Object muxer;
    public int stopError;

    /** Ends the recording in progress; error is the finalize code (0 none). */
    public void finalizeRecording(int error) {
        inProgressRecording = null;
    }

    public VideoRecorder(MediaSpec mediaSpec, Object videoEncoderFactory, Object audioEncoderFactory) {
    }
}
