package androidx.camera.lifecycle;

import android.content.Context;

/** Stand-in for ProcessCameraProvider.getInstance's lambda (kind 1): gives the shared provider. */
public final class SharedProviderFunction {
    public SharedProviderFunction(int kind, Context context) {
    }

    public ProcessCameraProvider invoke(Object cameraX) {
        return ProcessCameraProvider.g;
    }
}
