package androidx.camera.video;

/** Stand-in for CameraX FallbackStrategy rule. */
public final class FallbackStrategy {
    public FallbackStrategy(Quality quality, int rule) {
    }
}
