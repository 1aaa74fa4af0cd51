package w6;

import java.util.Optional;

/** Stand-in for MediaPipe BaseOptions: the model asset path. */
public final class a_2 {
    public final Optional<String> modelAssetPath;

    public a_2(Optional<String> modelAssetPath) {
        this.modelAssetPath = modelAssetPath;
    }

    /** builder. */
    public static b4.h0_2 a() {
        return new b4.h0_2();
    }
}
