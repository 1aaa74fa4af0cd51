package s0;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for CameraX PreviewView (a FrameLayout showing the camera preview). */
public class i_2 extends FrameLayout {
    public i_2(Context context) {
        super(context);
    }

    public void setImplementationMode(f_2 mode) {
    }

    public void setScaleType(g_2 type) {
    }

    /** The surface the preview use case draws into; the stand-in draws nothing. */
    public Object getSurfaceProvider() {
        return this;
    }
}
