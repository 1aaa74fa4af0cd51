package handdata;

/** Stand-in for a MediaPipe world Landmark (metres). */
public final class WorldPoint {
    public final float x;
    public final float y;
    public final float z;

    public WorldPoint(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
