package j0;

/** Stand-in for CameraX VideoCapture.Builder; {@code b} is its config (the output). */
public final class h0_2 {
    public final Object b;

    public h0_2(video.VideoRecorder output) {
        this.b = output;
    }
}
