package encoding;

/** Stand-in for CameraX's VideoEncoderSession. */
public class EncoderSession {
    public void terminateNow() {
    }
}
