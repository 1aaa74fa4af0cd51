package androidx.camera.core.impl;

/** Stand-in for CameraX's camera factory; {@code b.i} is the camera operating mode (2 = concurrent). */
public final class CameraFactory {
    public final Coordinator b = new Coordinator();

    public static final class Coordinator {
        public int i;
    }
}
