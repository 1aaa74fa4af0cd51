package camera;

import android.hardware.camera2.TotalCaptureResult;

import options.OptionsBuilder;

/** Stand-in for CameraX's ZoomControl.ZoomImpl. */
public interface ZoomRange {
    float maxZoom();

    float minZoom();

    void onCaptureResult(TotalCaptureResult result);

    void addRequestOptions(OptionsBuilder builder);

    void reset();
}
