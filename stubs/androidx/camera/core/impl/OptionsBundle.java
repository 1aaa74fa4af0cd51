package androidx.camera.core.impl;

/** Stand-in for CameraX OptionsBundle: {@code e} takes a config as it is. */
public final class OptionsBundle {
    public static Object e(Object config) {
        return config;
    }
}
