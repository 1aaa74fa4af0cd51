package j0;

import java.util.Arrays;
import java.util.List;

/** Stand-in for CameraX Quality; {@code e} is the chosen quality, {@code k} the valid ones. */
public final class g_2 {
    public static final g_2 e = new g_2("HD");
    public static final List<g_2> k = Arrays.asList(new g_2("SD"), e, new g_2("FHD"));

    public final String name;

    private g_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
