package androidx.camera.video;

import androidx.camera.video.impl.VideoCaptureConfig;
import androidx.camera.core.UseCase;

/** Stand-in for CameraX VideoCapture: the video use case over a Recorder. */
public final class VideoCapture extends UseCase {
    /** The default config. */
    public static final Object C = new Object();

    public final VideoCaptureConfig config;

    public VideoCapture(VideoCaptureConfig config) {
        this.config = config;
    }

    /** Sends the changed target rotation to the output; the stand-in keeps it in the field. */
    public void N() {}

    /** getOutput. */
    public Object J() {
        return config.output;
    }

    /** Stand-in for CameraX VideoCapture.Builder; {@code b} is its config (the output). */
    public static final class Builder {
        public final Object b;

        public Builder(video.VideoRecorder output) {
            this.b = output;
        }
    }
}
