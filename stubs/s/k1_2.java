package s;

/** Stand-in for CameraX UseCase: a target rotation and the camera it is bound to. */
public class k1_2 {
    public int targetRotation;
    public u.c0_2 camera;

    /** setTargetRotationInternal: true only when the rotation changes. */
    public boolean z(int rotation) {
        if (rotation == targetRotation) {
            return false;
        }
        targetRotation = rotation;
        return true;
    }

    /** The bound camera, or null. */
    public u.c0_2 c() {
        return camera;
    }

    /** The rotation of the camera sensor relative to the target rotation, in degrees. */
    public int h(u.c0_2 camera, boolean mirror) {
        int degrees = targetRotation * 90;
        return camera.frontFacing
                ? (camera.sensorOrientation + degrees) % 360
                : (camera.sensorOrientation - degrees + 360) % 360;
    }
}
