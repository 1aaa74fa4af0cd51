package s;

import android.content.Context;

/** Stand-in for CameraX's CameraX instance; {@code f} is its camera factory. */
public final class r_2 {
    public l.k_2 f = new l.k_2();

    public r_2(Context context) {
    }
}
