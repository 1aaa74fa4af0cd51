package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for CameraX PreviewView (a FrameLayout showing the camera preview). */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public void setImplementationMode(ImplementationMode mode) {
    }

    public void setScaleType(ScaleType type) {
    }

    /** The surface the preview use case draws into; the stand-in draws nothing. */
    public Object getSurfaceProvider() {
        return this;
    }

    /** Stand-in for CameraX PreviewView.ImplementationMode. */
    public enum ImplementationMode {
        COMPATIBLE
    }

    /** Stand-in for CameraX PreviewView.ScaleType. */
    public enum ScaleType {
        FILL_CENTER,
        FIT_CENTER
    }
}
