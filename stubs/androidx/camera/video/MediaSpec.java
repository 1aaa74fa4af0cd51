package androidx.camera.video;

/** Stand-in for CameraX MediaSpec. */
public final class MediaSpec {
    public MediaSpec(VideoSpec videoSpec, Object audioSpec, int outputFormat) {
    }
}
