package z5;

import java.util.List;

/** Stand-in for CameraX QualitySelector. */
public final class d0_2 {
    public final List qualities;
    public final j0.c_2 fallback;

    public d0_2(List qualities, j0.c_2 fallback) {
        this.qualities = qualities;
        this.fallback = fallback;
    }
}
