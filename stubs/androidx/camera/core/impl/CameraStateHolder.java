package androidx.camera.core.impl;

/** Stand-in for CameraX's camera-state holder; {@code a.b()} is the camera state LiveData. */
public final class CameraStateHolder {
    public final Source a = new Source();

    public static final class Source {
        private final androidx.lifecycle.LiveData state = new androidx.lifecycle.LiveData();

        public androidx.lifecycle.LiveData b() {
            return state;
        }
    }
}
