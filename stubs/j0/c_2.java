package j0;

/** Stand-in for CameraX FallbackStrategy rule. */
public final class c_2 {
    public c_2(g_2 quality, int rule) {
    }
}
