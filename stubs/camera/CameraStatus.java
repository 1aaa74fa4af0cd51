package camera;

/** Stand-in for CameraX CameraState; a non-null {@code error} means the camera failed. */
public final class CameraStatus {
    public final Object error;

    public CameraStatus(Object error) {
        this.error = error;
    }
}
