package androidx.camera.video;

import java.util.List;

/** Stand-in for CameraX QualitySelector. */
public final class QualitySelector {
    public QualitySelector(List qualities, FallbackStrategy fallback) {
    }
}
