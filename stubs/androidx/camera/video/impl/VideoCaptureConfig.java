package androidx.camera.video.impl;

/** Stand-in for CameraX VideoCaptureConfig: holds the video output. */
public final class VideoCaptureConfig {
    public final Object output;

    public VideoCaptureConfig(Object options) {
        this.output = options;
    }
}
