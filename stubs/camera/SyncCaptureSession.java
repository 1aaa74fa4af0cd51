package camera;

import java.util.List;

/** Stand-in for CameraX's SynchronizedCaptureSessionImpl. */
public class SyncCaptureSession {
    /** Stand-in for the session's close tracking. */
    public interface CloseTracker {
        void onSessionEnded();
    }

    public final Object lock = new Object();
    public List heldSurfaces;
    public CloseTracker closeTracker;
    public SessionRepository repository;
}
