package features;

import imaging.CaptureCallback;

/** Stand-in for the target a CameraX capture callback is forwarded to. */
public interface CaptureForwarder {
    void forward(CaptureCallback callback);
}
