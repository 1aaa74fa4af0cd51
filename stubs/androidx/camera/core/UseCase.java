package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;

/** Stand-in for CameraX UseCase: a target rotation and the camera it is bound to. */
public class UseCase {
    public int targetRotation;
    public CameraInternal camera;

    /** setTargetRotationInternal: true only when the rotation changes. */
    public boolean z(int rotation) {
        if (rotation == targetRotation) {
            return false;
        }
        targetRotation = rotation;
        return true;
    }

    /** The bound camera, or null. */
    public CameraInternal c() {
        return camera;
    }

    /** The rotation of the camera sensor relative to the target rotation, in degrees. */
    public int h(CameraInternal camera, boolean mirror) {
        int degrees = targetRotation * 90;
        return camera.frontFacing
                ? (camera.sensorOrientation + degrees) % 360
                : (camera.sensorOrientation - degrees + 360) % 360;
    }
}
