package androidx.camera.core;

/** Stand-in for CameraX Preview. */
public final class Preview extends UseCase {
    public void setSurfaceProvider(Object provider) {
    }

    /** Applies a changed target rotation to the preview output; nothing to redraw here. */
    public void E() {}
}
