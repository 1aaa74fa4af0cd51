package stream;

import imaging.CaptureCallback;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for CameraX's SessionConfig.Builder. */
public class SessionConfigBuilder {
    public Object options = new CameraConfig();
    public final List<CaptureCallback> callbacks = new ArrayList<>();

    /**
     * Adds duplicates, while CameraX skips a callback already added.
     */
    public void addCallback(CaptureCallback callback) {
        callbacks.add(callback);
    }
}
