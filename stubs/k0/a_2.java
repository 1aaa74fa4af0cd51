package k0;

/** Stand-in for CameraX VideoCaptureConfig: holds the video output. */
public final class a_2 {
    public final Object output;

    public a_2(Object options) {
        this.output = options;
    }
}
