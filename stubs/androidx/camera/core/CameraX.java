package androidx.camera.core;

import android.content.Context;
import androidx.camera.core.impl.CameraFactory;

/** Stand-in for CameraX's CameraX instance; {@code f} is its camera factory. */
public final class CameraX {
    public CameraFactory f = new CameraFactory();

    public CameraX(Context context) {
    }
}
