package androidx.camera.core.impl;

/** Stand-in for CameraX CameraInternal: one fake front camera with its sensor orientation. */
public final class CameraInternal {
    public final int sensorOrientation;
    public final boolean frontFacing;

    public CameraInternal(int sensorOrientation, boolean frontFacing) {
        this.sensorOrientation = sensorOrientation;
        this.frontFacing = frontFacing;
    }
}
