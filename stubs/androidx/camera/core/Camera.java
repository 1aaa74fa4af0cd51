package androidx.camera.core;

import androidx.camera.core.impl.CameraStateHolder;

/** Stand-in for CameraX Camera (the bound camera); {@code R.e0} holds its camera state. */
public final class Camera {
    public final Info R = new Info();

    public static final class Info {
        public final CameraStateHolder e0 = new CameraStateHolder();
    }
}
