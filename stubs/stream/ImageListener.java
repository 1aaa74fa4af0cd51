package stream;

/** Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener. */
public interface ImageListener {
    void onImageAvailable(ImageReader reader);
}
