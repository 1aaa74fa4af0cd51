package camera;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for CameraX's CaptureSessionRepository. */
public class SessionRepository {
    public final Object lock = new Object();
    public final Set<SyncCaptureSession> closingSessions = new LinkedHashSet<>();

    /**
     * Does nothing here, unlike CameraX, which stops tracking the session.
     */
    public void onSessionClosed(SyncCaptureSession session) {
    }
}
