package u;

/** Stand-in for CameraX CameraInternal: one fake front camera with its sensor orientation. */
public final class c0_2 {
    public final int sensorOrientation;
    public final boolean frontFacing;

    public c0_2(int sensorOrientation, boolean frontFacing) {
        this.sensorOrientation = sensorOrientation;
        this.frontFacing = frontFacing;
    }
}
