package u;

/** Stand-in for CameraX OptionsBundle: {@code e} takes a config as it is. */
public final class j1_2 {
    public static Object e(Object config) {
        return config;
    }
}
