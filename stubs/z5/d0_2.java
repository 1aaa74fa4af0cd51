package z5;

import java.util.List;

/** Stand-in for CameraX QualitySelector. */
public final class d0_2 {
    public d0_2(List qualities, j0.c_2 fallback) {
    }
}
