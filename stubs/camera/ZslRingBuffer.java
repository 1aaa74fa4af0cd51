package camera;

import java.util.ArrayDeque;

/** Stand-in for CameraX's ZslRingBuffer: keeps the enqueued images. */
public class ZslRingBuffer {
    public final ArrayDeque<CameraFrame> images = new ArrayDeque<>();

    public void enqueue(CameraFrame image) {
        images.add(image);
    }
}
