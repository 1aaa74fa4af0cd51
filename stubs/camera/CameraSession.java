package camera;

/** Stand-in for CameraX's CaptureSession. */
public class CameraSession {
    /** Stand-in for CaptureSession.State, in order. */
    public enum State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public final Object lock = new Object();
    public SessionOpener opener;
    public State state = State.UNINITIALIZED;

    public void finishClose() {
        state = State.RELEASED;
    }
}
