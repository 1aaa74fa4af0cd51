package imaging;

import stream.ImageReader;

/** Stand-in for a CameraX image reader that counts arriving images and then processes them. */
public abstract class FrameSink {
    public final Object lock = new Object();
    public int pendingCount;

    public abstract void process(ImageReader reader);
}
