package surface;

/** Stand-in for CameraX's DeferrableSurface: its use count. */
public class SharedSurface {
    public int useCount;

    public void decrementUseCount() {
        useCount--;
    }
}
