package camera;

/** Stand-in for CameraX's ZslControlImpl. */
public class ZslControl {
    public final ZslRingBuffer imageBuffer = new ZslRingBuffer();
}
