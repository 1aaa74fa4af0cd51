package ba;

import android.content.Context;

/** Stand-in for ProcessCameraProvider.getInstance's lambda (kind 1): gives the shared provider. */
public final class o_2 {
    public o_2(int kind, Context context) {
    }

    public i0.e_2 invoke(Object cameraX) {
        return i0.e_2.g;
    }
}
