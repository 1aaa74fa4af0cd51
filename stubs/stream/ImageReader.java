package stream;

import camera.CameraFrame;

/** Stand-in for CameraX's ImageReaderProxy. */
public interface ImageReader {
    CameraFrame acquireLatestImage();
}
