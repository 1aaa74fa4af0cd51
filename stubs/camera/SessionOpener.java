package camera;

/** Stand-in for CameraX's SynchronizedCaptureSession.Opener. */
public interface SessionOpener {
    boolean stop();
}
