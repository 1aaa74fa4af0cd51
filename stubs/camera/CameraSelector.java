/*
 * Only records whether the front camera is wanted, whereas CameraX's selector picks cameras
 * through filters on lens facing.
 */
package camera;

/** Stand-in for CameraX CameraSelector. */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(true);

    public final boolean front;

    private CameraSelector(boolean front) {
        this.front = front;
    }
}
