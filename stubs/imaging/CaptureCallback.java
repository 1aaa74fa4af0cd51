package imaging;

/** Stand-in for CameraX's CameraCaptureCallback. */
public abstract class CaptureCallback {
}
