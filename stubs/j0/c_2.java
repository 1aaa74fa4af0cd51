package j0;

/** Stand-in for CameraX FallbackStrategy rule. */
public final class c_2 {
    public final g_2 quality;
    public final int rule;

    public c_2(g_2 quality, int rule) {
        this.quality = quality;
        this.rule = rule;
    }
}
