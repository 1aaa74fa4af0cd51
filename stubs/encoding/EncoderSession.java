package encoding;

/** Stand-in for CameraX's VideoEncoderSession. */
public class EncoderSession {
    public boolean terminated;

    public void terminateNow() {
        terminated = true;
    }
}
