package androidx.camera.video;

import java.util.Arrays;
import java.util.List;

/** Stand-in for CameraX Quality; {@code e} is the chosen quality, {@code k} the valid ones. */
public final class Quality {
    public static final Quality e = new Quality("HD");
    public static final List<Quality> k = Arrays.asList(new Quality("SD"), e, new Quality("FHD"));

    public final String name;

    private Quality(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
