package capture;

/** Stand-in for CameraX's VideoCapture. */
public class StreamOwner {
}
